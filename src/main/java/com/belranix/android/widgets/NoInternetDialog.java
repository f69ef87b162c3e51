package com.belranix.android.widgets;

import android.content.Context;

import com.flurv.android.R;

/**
 * Tells that there is no internet connection.
 */
public class NoInternetDialog extends ErrorDialog {
    public NoInternetDialog(Context context, ErrorDialogOkListener listener) {
        super(context, R.string.no_internet_title, R.string.no_internet_message, listener);
    }
}
