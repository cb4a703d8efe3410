// Stand-in for the maker's ad SDK video ad XV (com.jljz.gd.video): shows no ad; request() reports it closed at once.
package com.jljz.gd.video

import android.app.Activity
import com.jljz.base.bean.PositionDetailBean
import com.jljz.gd.listener.XCallBack

class XV(val activity: Activity, val bean: PositionDetailBean?, val preload: Boolean, val callBack: XCallBack) {
    fun request() {
        callBack.onClose()
    }
}
