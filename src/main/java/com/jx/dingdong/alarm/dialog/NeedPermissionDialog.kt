/*
 * Builds its view in the init block. Close only dismisses, and without a listener the open button
 * also only dismisses.
 */
package com.jx.dingdong.alarm.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.TextView
import com.jx.dingdong.alarm.R

/** Explains that the alarm needs permissions; "去开启" calls open(). */
class NeedPermissionDialog(context: Context) : Dialog(context) {
    private var selectButtonListener: OnSelectButtonListener? = null

    interface OnSelectButtonListener {
        fun open()
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Follows requestWindowFeature, because Android refuses window features once content
        // exists.
        setContentView(R.layout.dialog_need_permission)
        findViewById<TextView>(R.id.tv_dialog_close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_open).setOnClickListener {
            // The listener runs while the dialog is still showing.
            selectButtonListener?.open()
            dismiss()
        }
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        selectButtonListener = listener
    }
}
