/*
 * Pairs the user with the optional broadcast so that both values travel together in a two-source
 * combine.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.model.SnsUser
import io.wondrous.sns.data.model.SnsVideo
import sns.option.Option

private object NewGifterBonusPair : (SnsUser, Option<SnsVideo>) -> Pair<SnsUser, Option<SnsVideo>> {
    override fun invoke(user: SnsUser, broadcast: Option<SnsVideo>) = user to broadcast
}
