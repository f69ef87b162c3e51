/*
 * Yields true only when visible is true and the overlay is not shown; for example, (true, true)
 * gives false.
 */
package io.wondrous.sns.challenges.onboarding

internal object OverflowVisibilityCombiner : (Boolean, Boolean) -> Boolean {
    override fun invoke(visible: Boolean, isOverlayVisible: Boolean): Boolean {
        return visible && !isOverlayVisible
    }
}
