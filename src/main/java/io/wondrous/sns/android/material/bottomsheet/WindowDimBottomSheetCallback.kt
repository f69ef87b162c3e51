package io.wondrous.sns.android.material.bottomsheet

import android.view.View
import android.view.Window
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Fades the dim behind a sheet's window as the sheet slides down: the window's own dim amount
 * while the sheet is expanded, none once it is down at its collapsed position or below.
 */
class WindowDimBottomSheetCallback(private val window: Window) : BottomSheetBehavior.BottomSheetCallback() {

    private val expandedDimAmount = window.attributes.dimAmount

    override fun onStateChanged(bottomSheet: View, newState: Int) = Unit

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        window.setDimAmount(expandedDimAmount * slideOffset.coerceIn(0f, 1f))
    }
}
