/*
 * A bound service that answers every transaction with the string stored under openudid in private
 * preferences.
 */
package com.raltalio.android;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public class OpenUDIDService
extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder(){

            @Override
            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                SharedPreferences sharedPreferences = OpenUDIDService.this.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
                // The code argument is overwritten by the first int read from data. That int is
                // echoed back before the stored string, or before null when nothing is saved.
                code = data.readInt();
                reply.writeInt(code);
                reply.writeString(sharedPreferences.getString("openudid", null));
                return true;
            }
        };
    }
}
