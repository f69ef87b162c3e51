// Stand-in for FirebaseInstanceIdService (firebase-iid 17 and older; removed from the served
// firebase-iid 19). Token refreshes now reach FirebaseMessagingService.onNewToken, so nothing calls
// onTokenRefresh here; the service binds to nothing.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
