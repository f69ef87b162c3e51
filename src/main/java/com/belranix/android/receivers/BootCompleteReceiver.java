/*
 * On each broadcast, schedules background chat polling and then compares the current Android SDK
 * level with the one saved in Prefs. When the level has changed, it requests a new FCM
 * registration.
 */
package com.belranix.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.services.BackgroundChatService;

import unnamed.Prefs;

public class BootCompleteReceiver extends BroadcastReceiver {
    private void checkSdkChange() {
        int i = Build.VERSION.SDK_INT;
        int loadLastKnownSdk = loadLastKnownSdk(0);
        // A stored 0 means no level has been saved yet. For example, stored 0 on SDK 34 just saves
        // 34, while stored 33 on SDK 34 saves 34 and sets the registration flag; equal levels do
        // nothing.
        if (loadLastKnownSdk == 0) {
            saveLastKnownSdk(i);
        } else if (loadLastKnownSdk != i) {
            saveLastKnownSdk(i);
            DependencyRegistry.getInstance().getFcmManager().setNeedNewRegistration(true);
        }
    }

    static int loadLastKnownSdk(int i) {
        return Prefs.getInt("last_known_sdk_int", "lastRecordedSDKInt", 0);
    }

    static void saveLastKnownSdk(int i) {
        Prefs.putInt("last_known_sdk_int", "lastRecordedSDKInt", i);
    }

    private void startChatPolling(Context context) {
        BackgroundChatService.scheduleAlarm(context, 900000L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        startChatPolling(context);
        checkSdkChange();
    }
}
