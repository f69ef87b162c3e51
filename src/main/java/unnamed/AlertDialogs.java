/*
 * Builds and immediately shows three non-cancelable alert dialogs about a profile photo and face
 * detection, all in the same material dialog style. Two are informational: their single OK button
 * has a null listener, so tapping it only closes the dialog. The non-blocking variant adds a
 * second button that closes the dialog and then runs the caller's Runnable through
 * onContinueClicked.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogs {
    /**
     * Dismisses first and runs the callback second, so the Runnable always sees the dialog already
     * closed; the button index passed in is ignored.
     */
    private static void onContinueClicked(Runnable runnable, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        runnable.run();
    }

    public static void showDeleteBlockedDialog(Context context) {
        int titleRes = belranix.res.R.string.profile_photo;
        int messageRes = belranix.res.R.string.face_detection_block_delete;
        // With setCancelable(false), back press and outside touches do not close the dialog, so
        // the OK button is the only way out.
        AlertDialog alertDialog = new AlertDialog.Builder(context, com.flurv.android.R.style.Belranix_MaterialAlertDialog).setTitle(titleRes).setMessage(messageRes).setCancelable(false).setPositiveButton(com.tapjoy.sdk.R.string.ok, (DialogInterface.OnClickListener) null).create();
        alertDialog.show();
    }

    public static void showFaceDetectionDialog(Context context) {
        int titleRes = belranix.res.R.string.face_detection_dialog_title;
        int messageRes = belranix.res.R.string.face_detection_dialog_message;
        AlertDialog alertDialog = new AlertDialog.Builder(context, com.flurv.android.R.style.Belranix_MaterialAlertDialog).setTitle(titleRes).setMessage(messageRes).setCancelable(false).setPositiveButton(com.tapjoy.sdk.R.string.ok, (DialogInterface.OnClickListener) null).create();
        alertDialog.show();
    }

    public static void showFaceDetectionNonBlockingDialog(Context context, Runnable onSetAutoContinueOption) {
        int titleRes = belranix.res.R.string.face_detection_dialog_title;
        int messageRes = belranix.res.R.string.face_detection_dialog_message_non_blocking;
        int positiveRes = belranix.res.R.string.face_detection_dialog_choose_another;
        int negativeRes = belranix.res.R.string.continue_str;
        // The positive button has a null listener and only closes the dialog; only the negative
        // button's lambda runs onSetAutoContinueOption.
        AlertDialog alertDialog = new AlertDialog.Builder(context, com.flurv.android.R.style.Belranix_MaterialAlertDialog).setTitle(titleRes).setMessage(messageRes).setCancelable(false).setPositiveButton(positiveRes, (DialogInterface.OnClickListener) null).setNegativeButton(negativeRes, (dialogInterface, which) -> {
            onContinueClicked(onSetAutoContinueOption, dialogInterface, which);
        }).create();
        alertDialog.show();
    }
}
