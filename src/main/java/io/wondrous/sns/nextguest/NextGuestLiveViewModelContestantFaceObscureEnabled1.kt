/*
 * True only when the state is ContestantInBox and that contestant is the current user.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.nextguest.NextGuestState.ContestantInBox

internal object NextGuestLiveViewModelContestantFaceObscureEnabled1 : (NextGuestState) -> Boolean {
    override fun invoke(it: NextGuestState) = it is ContestantInBox && it.isCurrentUser
}
