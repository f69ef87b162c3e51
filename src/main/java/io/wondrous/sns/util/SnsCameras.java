/*
 * Injectable singleton that answers whether the device has a camera, keeping only the application
 * context of the injected context.
 */
package io.wondrous.sns.util;

import android.content.Context;

import com.meetme.broadcast.BroadcastUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SnsCameras {

    private final Context mContext;

    @Inject
    public SnsCameras(Context context) {
        mContext = context.getApplicationContext();
    }

    public boolean hasCamera() {
        return BroadcastUtils.hasCamera(mContext);
    }
}
