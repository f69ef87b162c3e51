/*
 * Pairs the user with the optional broadcast and discards the Unit trigger, so a three-source
 * combine yields just those two values.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.model.SnsUser
import io.wondrous.sns.data.model.SnsVideo
import sns.option.Option

private object ChatInputUserBroadcastPair : (Unit, SnsUser, Option<SnsVideo>) -> Pair<SnsUser, Option<SnsVideo>> {
    override fun invoke(unit: Unit, user: SnsUser, broadcast: Option<SnsVideo>): Pair<SnsUser, Option<SnsVideo>> = user to broadcast
}
