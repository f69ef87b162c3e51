package io.wondrous.sns.android.material.bottomsheet

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Closes a sheet's dialog once the sheet is swiped away: a sheet that reaches the bottom of its
 * range (its collapsed state) is hidden when [hideOnBottomHit] is set, and once hidden the dialog
 * is dismissed [dismissDelayMillis] later.
 */
class BottomSheetThresholdCallback(
    private val behavior: BottomSheetBehavior<*>,
    private val onDismiss: DialogInterface,
    private val hideOnBottomHit: Boolean = false,
    private val dismissDelayMillis: Long = 0
) : BottomSheetBehavior.BottomSheetCallback() {

    private val handler = Handler(Looper.getMainLooper())

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_COLLAPSED -> if (hideOnBottomHit) {
                behavior.isHideable = true
                behavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
            BottomSheetBehavior.STATE_HIDDEN -> handler.postDelayed({ onDismiss.dismiss() }, dismissDelayMillis)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
}
