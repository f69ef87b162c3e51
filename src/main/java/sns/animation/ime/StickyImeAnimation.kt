package sns.animation.ime

import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import io.wondrous.sns.androidx.core.view.setMargin

/**
 * Keeps this view above the IME by matching its bottom margin to the IME inset
 * and translating it along while the IME animates.
 */
fun View.stickToIme(onAnimationStart: (View, Boolean) -> Unit = { _, _ -> }) {
    // Only onAnimationStart is customised; the other callbacks keep their no-op defaults.
    stickToIme(
        StickyImeAnimationViewCallbacks(
            onAnimationStart = onAnimationStart
        )
    )
}

fun View.stickToIme(
    viewCallbacks: StickyImeAnimationViewCallbacks? = null
) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->

        val keyboardOffset = insets.getInsets(WindowInsetsCompat.Type.ime())

        // The bottom margin follows the IME inset so the view rests above the keyboard. The
        // animation callback below smooths the jump this margin change causes.
        setMargin(bottom = keyboardOffset.bottom)

        insets
    }

    ViewCompat.setWindowInsetsAnimationCallback(
        this, StickyImeAnimationCallback(
            this,
            viewCallbacks
        )
    )
}
