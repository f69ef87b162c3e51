/*
 * Adjusts the Material bottom sheet of a dialog: one helper reverts expansions that leave the
 * sheet no taller than when collapsed, the other shows it expanded and undraggable. Both find the
 * sheet by the Material container id and do nothing without it.
 */
package io.wondrous.sns.util.extensions

import android.app.Dialog
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.doOnPreDraw
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

fun BottomSheetDialog.ignoreExpandedStateIfHeightIsLessThanPeekHeight() {
    findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // Stays 0 unless the sheet is collapsed at its first pre-draw, in which case no expansion
        // is ever reverted.
        var collapsedHeight = 0
        // Getting the height of the bottom sheet when it's collapsed
        bottomSheet.doOnPreDraw {
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                collapsedHeight = bottomSheet.height
            }
        }
        bottomSheetBehavior.addBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Example: a collapsed height of 400 and a current height of 380 mean expanding
                // gained nothing, so the state goes back to collapsed.
                if (newState == BottomSheetBehavior.STATE_EXPANDED &&
                    bottomSheet.height <= collapsedHeight
                ) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }
}

fun Dialog.setStateExpandedDisableDragging() {
    // Replaces any earlier show listener on the dialog; the sheet state is only set once the
    // dialog is shown.
    setOnShowListener {
        d -> (this as BottomSheetDialog).findViewById<FrameLayout?>(
            R.id.design_bottom_sheet
        )?.let { bottomSheetInternal ->
            BottomSheetBehavior.from(bottomSheetInternal).apply {
                setState(BottomSheetBehavior.STATE_EXPANDED)
                isDraggable = false
            }
        }
    }
}
