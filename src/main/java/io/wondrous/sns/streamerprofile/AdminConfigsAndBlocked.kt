/*
 * Pairs the live admin configs with the streamer profile's blocked flag. Both arguments are
 * untyped and cast, so a wrong runtime type throws ClassCastException.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.SnsLiveAdminConfigs
import io.wondrous.sns.data.model.metadata.StreamerProfile

internal object AdminConfigsAndBlocked : (Any, Any) -> Any {
    override fun invoke(t1: Any, t2: Any): Any {
        return t1 as SnsLiveAdminConfigs to (t2 as StreamerProfile).isBlocked
    }
}
