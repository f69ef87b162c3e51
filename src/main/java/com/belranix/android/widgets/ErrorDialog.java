package com.belranix.android.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog that tells about an error and has one OK button; the OK listener, if any, runs when it
 * is pressed.
 */
public class ErrorDialog extends AlertDialog {

    public interface ErrorDialogOkListener {
        void onOk();
    }

    private ErrorDialogOkListener okListener;

    protected ErrorDialog(Context context, int titleRes, int messageRes, ErrorDialogOkListener listener) {
        super(context);
        this.okListener = listener;
        setTitle(titleRes);
        setMessage(context.getString(messageRes));
        setCancelable(false);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface dialog, int which) -> {
            dismiss();
            if (okListener != null) {
                okListener.onOk();
            }
        });
    }

    public void setOkListener(ErrorDialogOkListener listener) {
        this.okListener = listener;
    }
}
