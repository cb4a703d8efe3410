/*
 * Confirmation dialog showing a message: cancel only dismisses, and sure dismisses and then calls
 * the optional Linsten.
 */
package com.jx.dingdong.alarm.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.TextView
import com.jx.dingdong.alarm.R

class DeleteReminderDialog(context: Context, message: String) : Dialog(context) {
    private var suListen: Linsten? = null

    interface Linsten {
        fun onClick()
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_delete_reminder)
        findViewById<TextView>(R.id.tv_dialog_message).text = message
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener {
            // Here dismiss comes before the callback, unlike CancelReminderDialog, so the listener
            // runs while the dialog is already closing.
            dismiss()
            suListen?.onClick()
        }
    }

    fun setSuListen(listen: Linsten) {
        suListen = listen
    }
}
