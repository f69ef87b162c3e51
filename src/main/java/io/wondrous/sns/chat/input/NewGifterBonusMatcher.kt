/*
 * Checks whether a stored broadcast entry applies to the current user and broadcast and carries a
 * bonus.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.model.SnsUser
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.gifts.NewGifterPreference
import sns.option.Option

private class NewGifterBonusMatcher(
    private val broadcast: Option<SnsVideo>,
    private val user: SnsUser
) : (NewGifterPreference.BroadcastInformation) -> Boolean {

    /**
     * All three tests must pass, and hasBonus must equal true; with no broadcast, orNull gives
     * null, so the id test passes only if broadcastId is null too.
     */
    override fun invoke(it: NewGifterPreference.BroadcastInformation) =
        it.broadcastId == broadcast.orNull()?.objectId && it.myUserId == user.objectId && it.hasBonus == true
}
