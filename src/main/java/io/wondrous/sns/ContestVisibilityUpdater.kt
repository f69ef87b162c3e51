/*
 * Passes each visibility flag it receives straight to the contest container's updateVisibility.
 */
package io.wondrous.sns

import io.wondrous.sns.broadcast.contest.view.ContestContainer

internal class ContestVisibilityUpdater(
    private val container: ContestContainer
) : Function1<Boolean, Unit> {
    override fun invoke(isVisible: Boolean) {
        this.container.updateVisibility(isVisible)
    }
}
