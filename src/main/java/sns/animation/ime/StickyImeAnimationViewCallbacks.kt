/*
 * Bundles optional listeners for each IME animation phase. Each defaults to a no-op, so callers
 * supply only the ones they need.
 */
package sns.animation.ime

import android.view.View

data class StickyImeAnimationViewCallbacks(
    val onAnimationPrepare: (View) -> Unit = {},
    val onAnimationStart: (View, animatingIn: Boolean) -> Unit = { _, _ -> },
    val onAnimationProgress: (View, animatingIn: Boolean, fraction: Float) -> Unit = { _, _, _ -> },
    val onAnimationEnd: (View, animatingIn: Boolean) -> Unit = { _, _ -> }
)
