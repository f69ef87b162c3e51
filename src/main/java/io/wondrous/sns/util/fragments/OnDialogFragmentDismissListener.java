package io.wondrous.sns.util.fragments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Callback class to notify {@link DialogFragment} dismiss events
 *
 */
public interface OnDialogFragmentDismissListener {
    /**
     * Called when the dialog is dismissed
     *
     * @param dialog the dialog that has been dismissed
     * @param message a message returned from the dialog
     */
    void onDialogFragmentDismissed(@NonNull DialogFragment dialog, @Nullable String message);
}
