/*
 * Wraps a Boolean in an Option through toOption, for use as a stream mapper.
 */
package io.wondrous.sns.broadcast

import sns.option.Option
import sns.option.toOption

internal object BooleanToOption : (Boolean) -> Option<Boolean> {
    override fun invoke(enabled: Boolean): Option<Boolean> = enabled.toOption()
}
