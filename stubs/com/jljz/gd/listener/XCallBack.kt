// Stand-in for the maker's ad SDK callback XCallBack (com.jljz.gd.listener): told when an ad closes.
package com.jljz.gd.listener

interface XCallBack {
    fun onClose()
}
