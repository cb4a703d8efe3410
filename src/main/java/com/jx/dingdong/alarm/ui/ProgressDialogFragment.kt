/*
 * A DialogFragment with a spinner and an optional message. The three-argument show stores the
 * message and the cancelable setting, then shows the dialog under a fixed tag.
 */
package com.jx.dingdong.alarm.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.jx.dingdong.alarm.R

/** A spinner with a message. */
class ProgressDialogFragment : DialogFragment() {
    @StringRes
    private var messageResId: Int = 0

    companion object {
        fun newInstance(): ProgressDialogFragment = ProgressDialogFragment()
    }

    fun show(fm: FragmentManager, @StringRes messageResId: Int, cancelable: Boolean) {
        // Stored before show, so onCreateView, which runs later, can read it.
        this.messageResId = messageResId
        isCancelable = cancelable
        show(fm, "progress_dialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_progress_fragment, container, false)
        // A value of 0, which is what the plain show overloads leave, keeps the layout's default
        // text.
        if (messageResId != 0) view.findViewById<TextView>(R.id.tv_progress_message).setText(messageResId)
        return view
    }
}
