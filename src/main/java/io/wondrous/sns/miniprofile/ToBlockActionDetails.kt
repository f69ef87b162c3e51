/*
 * Builds block-action details from a fixed date option and a subscriber option; an empty date
 * gives null, and a defined subscriber means subscribed.
 */
package io.wondrous.sns.miniprofile

import java.util.Date
import sns.live.subs.data.SubscriberPrivateUser
import sns.option.Option

internal class ToBlockActionDetails(
    private val dateOption: Option<out Date>
): (Option<out SubscriberPrivateUser>) -> MiniProfileViewModel.BlockActionDetails {
    override fun invoke(it: Option<out SubscriberPrivateUser>): MiniProfileViewModel.BlockActionDetails =
        MiniProfileViewModel.BlockActionDetails(dateOption.orNull(), it.isDefined())
}
