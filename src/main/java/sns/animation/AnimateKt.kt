/*
 * Configures a view's ViewPropertyAnimator through a block and returns it.
 */
package sns.animation

import android.view.View
import android.view.ViewPropertyAnimator

fun View.animate(block: ViewPropertyAnimator.() -> Unit): ViewPropertyAnimator {
    // Resolves to the View member function, not this extension, so it does not recurse.
    val animator = animate()
    block(animator)
    return animator
}
