/*
 * Bottom sheet that sizes itself to a fraction of the screen height. The peek height is set when
 * the dialog is shown, and the view height is forced again on every resume.
 */
package io.wondrous.sns.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.DimensionUtils

abstract class ModalBottomSheetFragment<T : ModalBottomSheetFragment<T>> : SnsBottomSheetDialogDaggerFragment<T>() {

    abstract val dialogHeightInPercentage: Float

    /**
     * Recomputed on each read. For example, a 2000px screen at 0.6 gives 1200.
     */
    private val modalHeight: Int
        get() = (DimensionUtils.getScreenHeight() * dialogHeightInPercentage).toInt()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener {
                val bottomSheetDialog = it as BottomSheetDialog
                // The !! throws if the dialog layout has no design_bottom_sheet view.
                val bottomSheet = bottomSheetDialog
                        .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!

                BottomSheetBehavior
                        .from(bottomSheet)
                        .peekHeight = modalHeight
            }
        }
    }

    /**
     * Forces the fragment's view to the modal height on resume.
     */
    override fun onResume() {
        super.onResume()
        view?.layoutParams?.let {
            it.height = modalHeight
        }
    }
}
