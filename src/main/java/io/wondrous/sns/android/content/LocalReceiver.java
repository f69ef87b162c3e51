/*
 * Lets a wrapped BroadcastReceiver receive in-process broadcasts that match the given filter, but
 * only while this object is registered. The receiver actually registered with
 * LocalBroadcastManager is an internal one that checks the flag before forwarding to the wrapped
 * receiver. Calling register twice without an unregister in between throws.
 */
package io.wondrous.sns.android.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LocalReceiver {

    private final IntentFilter mIntentFilter;

    private final BroadcastReceiver mReceiver;

    private final LocalBroadcastManager mBroadcastManager;
    private final BroadcastReceiver mInternalReceiver;

    private boolean mIsRegistered;

    public LocalReceiver(Context context, IntentFilter intentFilter, BroadcastReceiver receiver) {
        mBroadcastManager = LocalBroadcastManager.getInstance(context);
        mReceiver = receiver;
        mIntentFilter = intentFilter;

        mInternalReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The flag is checked again here, so a delivery that arrives after unregister has
                // cleared it is not passed on.
                if (mIsRegistered) {
                    mReceiver.onReceive(context, intent);
                }
            }
        };
    }

    public void register() {
        if (mIsRegistered) {
            throw new IllegalStateException("Receiver is already registered");
        }

        mBroadcastManager.registerReceiver(mInternalReceiver, mIntentFilter);
        mIsRegistered = true;
    }

    public void unregister() {
        // The flag is cleared before unregistering so nothing gets through in between.
        mIsRegistered = false;

        mBroadcastManager.unregisterReceiver(mInternalReceiver);
    }
}
