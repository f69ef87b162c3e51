package com.belranix.android.widgets;

import android.content.Context;

import com.flurv.android.R;

/**
 * Tells that the server can't be reached right now.
 */
public class NoServerDialog extends ErrorDialog {
    public NoServerDialog(Context context, ErrorDialogOkListener listener) {
        super(context, R.string.no_server_title, R.string.no_server_message, listener);
    }
}
