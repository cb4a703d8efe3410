/*
 * Builds its view in the constructor from the message. The listener can be set at any time before
 * a button is tapped, and without one both buttons only dismiss.
 */
package com.jx.dingdong.alarm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.jx.dingdong.alarm.R;

/**
 * Asks for a permission: "取消" calls cancel(), "去开启" calls open(); both dismiss.
 */
public class CancelReminderDialog extends Dialog {
    private Linsten openListen;

    public interface Linsten {
        void cancel();

        void open();
    }

    public CancelReminderDialog(Context context, String message) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cancel_reminder);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> {
            // The listener runs before dismiss, so it sees the dialog still showing.
            if (openListen != null) openListen.cancel();
            dismiss();
        });
        findViewById(R.id.tv_dialog_open).setOnClickListener(v -> {
            if (openListen != null) openListen.open();
            dismiss();
        });
    }

    public Linsten getOpenListen() {
        return openListen;
    }

    public void setOpenListen(Linsten openListen) {
        this.openListen = openListen;
    }
}
