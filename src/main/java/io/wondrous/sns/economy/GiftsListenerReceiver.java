/*
 * Broadcast receiver that turns the integer "action" extra into GiftsUpdateListener callbacks.
 * Value 0 calls onCurrencyUpdated and 3 calls onCurrencyInsufficient; any other value does
 * nothing.
 */
package io.wondrous.sns.economy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GiftsListenerReceiver extends BroadcastReceiver {
    private final GiftsUpdateListener mListener;

    GiftsListenerReceiver(GiftsUpdateListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // A missing extra reads as -1, so it matches neither branch.
            if (intent.getIntExtra("action", -1) == 0) {
                mListener.onCurrencyUpdated();
            } else if (intent.getIntExtra("action", -1) == 3) {
                mListener.onCurrencyInsufficient();
            }
        }
    }
}
