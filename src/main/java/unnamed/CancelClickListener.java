/*
 * Dialog button handler that calls the callback's onCancel first and only then cancels the dialog
 * it was clicked on.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
   public final DialogCallback callback;

   public CancelClickListener(DialogCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.callback.onCancel();
      dialog.cancel();
   }
}
