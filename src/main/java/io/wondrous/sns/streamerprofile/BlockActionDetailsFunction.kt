/*
 * Builds block-action details from whether a subscriber private user is present, an optional date
 * fixed at construction, and the profile's first name.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile
import java.util.Date
import sns.live.subs.data.SubscriberPrivateUser
import sns.option.Option

internal class BlockActionDetailsFunction(
    private val dateOption: Option<Date>,
    private val profile: StreamerProfile
) : Function1<Option<SubscriberPrivateUser>, StreamerProfileViewModel.BlockActionDetails> {

    /**
     * An absent date becomes null through orNull, and a defined subscriber option sets the first
     * flag to true.
     */
    override operator fun invoke(it: Option<SubscriberPrivateUser>): StreamerProfileViewModel.BlockActionDetails {
        return StreamerProfileViewModel.BlockActionDetails(
            it.isDefined,
            dateOption.orNull(),
            profile.firstName
        )
    }
}
