/*
 * On any broadcast, logs a debug line and sets the FCM manager's need-new-registration flag
 * through DependencyRegistry. The intent is never read, so every action this receiver gets has the
 * same effect.
 */
package com.belranix.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belranix.android.dependencies.DependencyRegistry;

import unnamed.BelranixLog2;

public class AppUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BelranixLog2.debug("skoutpush", "MY APP has been updated");
        DependencyRegistry.getInstance().getFcmManager().setNeedNewRegistration(true);
    }
}
