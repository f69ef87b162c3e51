/*
 * Ignores the timer's Long tick and always returns an empty viewer boost option.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.levels.Boost
import sns.option.Option

internal object EmptyViewerBoostOption : (Long) -> Option<Boost> {

    override fun invoke(it: Long): Option<Boost> = Option.empty()
}
