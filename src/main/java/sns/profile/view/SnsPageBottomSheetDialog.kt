/*
 * Builds a bottom-sheet dialog that fills the screen height, opens fully expanded and ignores taps
 * outside. Setup runs from the show listener, once the sheet container exists, and installs a
 * threshold callback for dismissal plus a window-dimming callback.
 */
package sns.profile.view

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import io.wondrous.sns.android.material.bottomsheet.BottomSheetThresholdCallback
import io.wondrous.sns.android.material.bottomsheet.WindowDimBottomSheetCallback

class SnsPageBottomSheetDialog(context: Context, themeResId: Int) : BottomSheetDialog(context, themeResId) {

    init {
        // Registered in init so setup repeats on every show; setting another show listener later
        // would replace this one and skip setup.
        setOnShowListener { setupDialog() }
    }

    private fun setupDialog() {
        setCanceledOnTouchOutside(false)
        val bottomSheetView = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheetView != null) {
            val params = bottomSheetView.layoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheetView.layoutParams = params
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            bottomSheetBehavior.setHideable(false)
            bottomSheetBehavior.setPeekHeight(0)

            // The deprecated setter clears earlier callbacks before adding this one, so it must
            // come before addBottomSheetCallback or the dim callback would be lost.
            bottomSheetBehavior.setBottomSheetCallback(BottomSheetThresholdCallback(
                    behavior = bottomSheetBehavior,
                    onDismiss = this,
                    hideOnBottomHit = true,
                    dismissDelayMillis = 500
            ))

            bottomSheetBehavior.addBottomSheetCallback(WindowDimBottomSheetCallback(window!!))
        }
    }
}
