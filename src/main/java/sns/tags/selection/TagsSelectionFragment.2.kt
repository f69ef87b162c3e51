package sns.tags.selection

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Runs block once, on the next change to expanded; a sheet already expanded will not trigger it.
 */
internal inline fun BottomSheetBehavior<*>.doOnNextExpanded(crossinline block: () -> Unit) {
    addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                removeBottomSheetCallback(this)
                block()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    })
}
