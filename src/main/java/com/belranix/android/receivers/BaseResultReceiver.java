/*
 * ResultReceiver that forwards each result to the ResultCallback given to setCallback, running on
 * the Handler passed to the constructor. Results that arrive while no callback is set are dropped.
 */
package com.belranix.android.receivers;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class BaseResultReceiver<T> extends ResultReceiver {
    private ResultCallback callback;

    public interface ResultCallback {
        void onError(Exception exc);

        void onSuccess(Object obj);
    }

    public BaseResultReceiver(Handler handler) {
        super(handler);
    }

    public void setCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    protected void onReceiveResult(int i, Bundle bundle) {
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            // Only result code 1 counts as success and reads the "result" serializable. Any other
            // code casts the "exception" entry to Exception, so senders must use these keys.
            if (i == 1) {
                resultCallback.onSuccess(bundle.getSerializable("result"));
            } else {
                resultCallback.onError((Exception) bundle.getSerializable("exception"));
            }
        }
    }
}
