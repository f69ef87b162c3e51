/*
 * Static binder with an empty body, so the callback and the view are left untouched.
 */
package unnamed;

import android.view.View;

import io.wondrous.sns.BroadcastCallback;

public abstract class BroadcastViewBinder {

    public static void bindCallback(final BroadcastCallback broadcastCallback, View view) {

    }

}
