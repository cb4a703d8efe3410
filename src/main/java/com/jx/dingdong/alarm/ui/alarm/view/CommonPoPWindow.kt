/*
 * Sets up a full-width popup whose content is inflated from a layout resource. The root view is
 * handed to the caller's callback before it becomes the content view, so the caller can bind child
 * views first. A height of 0 means wrap content, with the popup focusable and outside touches
 * enabled. Any other height is used as a fixed size, with both flags off.
 */
package com.jx.dingdong.alarm.ui.alarm.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.jljz.ok.utils.LogUtils

class CommonPoPWindow(context: Context, callback: PopCallback, layoutId: Int, height:Int=0) :
    PopupWindow(context) {
    val mMenuView: View
    val popCallback: PopCallback

    init {
        LogUtils.e("pop real height=" + height)
        popCallback = callback
        mMenuView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(layoutId, null)
        // The callback runs before setContentView and size setup, so it sees the inflated but not
        // yet shown view.
        popCallback.getPopWindowChildView(mMenuView)
        setContentView(mMenuView)
        width = WindowManager.LayoutParams.MATCH_PARENT
        this.height =if (height==0) WindowManager.LayoutParams.WRAP_CONTENT else height
        this.isFocusable = height==0
        this.isOutsideTouchable = height==0
    }
    interface PopCallback{
        fun getPopWindowChildView(layout:View?)
    }
}
