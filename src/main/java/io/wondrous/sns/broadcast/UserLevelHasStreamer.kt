/*
 * True when a level profile carries a streamer level; it guards the non-null assertion in
 * UserLevelToResult.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.levels.UserLevelProfile

internal object UserLevelHasStreamer : Function1<UserLevelProfile, Boolean> {

    override operator fun invoke(it: UserLevelProfile): Boolean{
        return it.streamer != null
    }
}
