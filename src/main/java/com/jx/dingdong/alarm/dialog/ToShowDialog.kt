/*
 * No-title confirmation dialog: cancel only dismisses, and sure calls the optional ToShowListener
 * and then dismisses.
 */
package com.jx.dingdong.alarm.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.TextView
import com.jx.dingdong.alarm.R

/** Asks before setting a ring; "设置铃声" calls onSure(). */
class ToShowDialog(context: Context) : Dialog(context) {
    private var sureListener: ToShowListener? = null

    interface ToShowListener {
        fun onSure()
    }

    interface Linstener {
        fun onClick()
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Follows requestWindowFeature, which Android accepts only before content is set.
        setContentView(R.layout.dialog_to_show)
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener {
            // The listener runs before dismiss, while the dialog is still showing.
            sureListener?.onSure()
            dismiss()
        }
    }

    fun setSureListener(listener: ToShowListener) {
        sureListener = listener
    }
}
