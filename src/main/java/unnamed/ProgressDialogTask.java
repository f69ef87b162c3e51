/*
 * Runnable that either shows a progress dialog and stores it on the bridge, or dismisses the
 * stored dialog and reports true to a JS callback.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.tapjoy.TJAdUnitJSBridge;

public final class ProgressDialogTask implements Runnable {
    public final TJAdUnitJSBridge bridge;
    public final Context context;
    public final String message;
    public final boolean showProgress;
    public final String title;
    public final String callbackName;

    public ProgressDialogTask(TJAdUnitJSBridge bridge, boolean showProgress, Context context, String title, String message, String callbackName) {
        this.bridge = bridge;
        this.showProgress = showProgress;
        this.context = context;
        this.title = title;
        this.message = message;
        this.callbackName = callbackName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The show path returns early, so the callback name is used only when dismissing.
        if (this.showProgress) {
            this.bridge.d_3 = ProgressDialog.show(this.context, this.title, this.message);
            return;
        }
        // Dismiss reads the dialog an earlier show stored on the bridge, and the callback fires
        // even when no dialog exists.
        Dialog dialog = this.bridge.d_3;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.bridge.invokeJSCallback(this.callbackName, Boolean.TRUE);
    }
}
