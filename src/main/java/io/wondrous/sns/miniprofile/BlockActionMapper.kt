/*
 * Turns a date option and a user profile into a stream of block-action details by asking whether
 * that user subscribes to the current user.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.streamersubscription.IsUserSubscribedToCurrentUserUseCase
import java.util.Date
import sns.option.Option
import io.reactivex.ObservableSource

internal class BlockActionMapper(
    private val isUserSubscribedToCurrentUserUseCase: IsUserSubscribedToCurrentUserUseCase
) : (Pair<Option<out Date>, SnsUserDetails>) -> ObservableSource<MiniProfileViewModel.BlockActionDetails> {

    override fun invoke(
        pair: Pair<Option<out Date>, SnsUserDetails>
    ): ObservableSource<MiniProfileViewModel.BlockActionDetails> {
        val (dateOption, profile) = pair
        // The same date option is attached to every subscription result the use case emits.
        return isUserSubscribedToCurrentUserUseCase
            .isSubscribed(profile.tmgUserId)
            .map(ToBlockActionDetails(dateOption))
    }
}
