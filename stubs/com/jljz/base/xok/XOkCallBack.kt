// Stand-in for the maker's SDK request callback XOkCallBack (com.jljz.base.xok).
package com.jljz.base.xok

interface XOkCallBack {
    fun error()
    fun finish()
    fun success()
}
