/*
 * Closes the mini profile dialog when its bottom sheet is swiped or collapsed into the hidden
 * state.
 */
package io.wondrous.sns.miniprofile

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetDismissCallback(private val fragment: MiniProfileDialogFragment) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(view: View, state: Int) {
        // Dismiss the dialog (self) when the bottom sheet is hidden
        if (BottomSheetBehavior.STATE_HIDDEN == state) {
            fragment.dismiss()
        }
    }

    /**
     * Only the final hidden state matters, so slide progress is ignored.
     */
    override fun onSlide(view: View, slideOffset: Float) {

    }
}
