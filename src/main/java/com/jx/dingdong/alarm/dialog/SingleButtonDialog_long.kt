/*
 * A DialogFragment whose title and button text come from chained setters. The values are read when
 * the view is created, so they must be set before the dialog is shown.
 */
package com.jx.dingdong.alarm.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.jx.dingdong.alarm.R

/** A title and one wide bottom button; the button calls OnSureButton() and dismisses. */
class SingleButtonDialog_long : DialogFragment() {
    /**
     * These are plain fields rather than fragment arguments, so only this instance carries them.
     */
    private var title2: String = ""
    private var bottomText: String = ""
    private var sureClickListener: SureClickListener? = null

    interface SureClickListener {
        fun OnSureButton()
    }

    companion object {
        fun newInstance(): SingleButtonDialog_long = SingleButtonDialog_long()
    }

    /**
     * Returns this, so setters can be chained after newInstance.
     */
    fun setTitle2(text: String): SingleButtonDialog_long {
        title2 = text
        return this
    }

    fun setBottomText(text: String): SingleButtonDialog_long {
        bottomText = text
        return this
    }

    fun setOnItemClickListener(listener: SureClickListener) {
        sureClickListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs before the fragment's view is placed in the dialog, while a window feature can
        // still be requested.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_single_button_long, container, false)
        view.findViewById<TextView>(R.id.tv_dialog_title).text = title2
        val bottom = view.findViewById<TextView>(R.id.tv_dialog_bottom)
        // An empty bottomText keeps the layout's own button label.
        if (bottomText.isNotEmpty()) bottom.text = bottomText
        bottom.setOnClickListener {
            sureClickListener?.OnSureButton()
            dismiss()
        }
        return view
    }
}
