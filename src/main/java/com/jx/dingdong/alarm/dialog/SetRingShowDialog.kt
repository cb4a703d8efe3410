/*
 * No-title notice dialog built in its init block. Its single button only dismisses, and nothing is
 * reported back to the caller.
 */
package com.jx.dingdong.alarm.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.TextView
import com.jx.dingdong.alarm.R

/** Tells that the ring was set. */
class SetRingShowDialog(context: Context) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_set_ring_show)
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener { dismiss() }
    }
}
