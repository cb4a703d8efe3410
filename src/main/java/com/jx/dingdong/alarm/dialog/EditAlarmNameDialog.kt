/*
 * Dialog with a text field prefilled with a name. Confirm passes the trimmed text to an optional
 * lambda and to an optional listener, then dismisses.
 */
package com.jx.dingdong.alarm.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.jx.dingdong.alarm.R

class EditAlarmNameDialog(context: Context, name: String?) : Dialog(context) {
    private var editNameCallback: ((String) -> Unit)? = null
    private var selectButtonListener: OnSelectButtonListener? = null

    interface OnSelectButtonListener {
        fun sure(sure: String?)
    }

    /**
     * The position argument is accepted and ignored.
     */
    constructor(context: Context, name: String, @Suppress("UNUSED_PARAMETER") position: Int) : this(context, name)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_edit_alarm_name)
        val edit = findViewById<EditText>(R.id.et_dialog_name)
        edit.setText(name ?: "")
        // Places the cursor after the prefilled text; a null name leaves the field empty.
        edit.setSelection(edit.text.length)
        findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_sure).setOnClickListener {
            // The text is trimmed and may be empty: "  Work " becomes "Work", and blank input
            // becomes "". The lambda runs before the listener.
            val text = edit.text.toString().trim()
            editNameCallback?.invoke(text)
            selectButtonListener?.sure(text)
            dismiss()
        }
    }

    fun setEditName(callback: (String) -> Unit) {
        editNameCallback = callback
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        selectButtonListener = listener
    }
}
