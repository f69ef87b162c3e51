// Stand-in for FaceUnity's registration entry (com.faceunity.core.faceunity.FURenderManager). The
// pass-through stand-in renderer needs no licence, so registration answers onSuccess(200) at once.
package com.faceunity.core.faceunity;

import android.content.Context;

import com.faceunity.core.callback.OperateCallback;

public final class FURenderManager {
    private FURenderManager() {
    }

    public static void registerFURender(Context context, byte[] auth, OperateCallback callback) {
        callback.onSuccess(200, "registered (stand-in renderer)");
    }
}
