/*
 * Wraps the profile data's user details in a LiveDataEvent without reading showHostAppProfile,
 * exactly as ShowHostAppProfileEvent does.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.broadcast.end.viewer.data.ShowProfileData
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsUserDetails

internal object ShowMiniProfileEvent : (ShowProfileData) -> LiveDataEvent<SnsUserDetails> {
    override fun invoke(it: ShowProfileData) = LiveDataEvent(it.snsUserDetails)
}
