/*
 * Returns the first active boost of a UserLevel as an option, which is empty when the level has no
 * active boosts.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.levels.Boost
import io.wondrous.sns.data.model.levels.UserLevel
import sns.option.Option
import sns.option.firstOption

internal object ActiveStreamerBoostOption : (UserLevel) -> Option<Boost> {

    override fun invoke(it: UserLevel) = it.activeBoosts.firstOption()
}
