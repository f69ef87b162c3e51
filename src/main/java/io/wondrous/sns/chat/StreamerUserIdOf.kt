/*
 * Derives the streamer id from a video through SnsUtils.getTmgUserNetworkId and wraps it in an
 * Option with toOption.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.util.SnsUtils
import sns.option.Option
import sns.option.toOption

internal object StreamerUserIdOf : ((SnsVideo) -> Option<String>) {

    override fun invoke(it: SnsVideo): Option<String> {
        return SnsUtils.getTmgUserNetworkId(it).toOption()
    }
}
