/*
 * Shows the notifications icon only when push control is off and the user follows the streamer;
 * otherwise the icon is hidden.
 */
package io.wondrous.sns.streamerprofile

import android.view.View
import io.wondrous.sns.data.model.metadata.StreamerProfile

internal class NotificationsIconVisibilityObserver(
    private val fragment: StreamerProfileDialogFragment
) : Function2<Boolean, StreamerProfile, Unit> {
    override fun invoke(pushControlEnabled: Boolean, profile: StreamerProfile) {
        fragment.notificationsIcon.visibility =
            if (!pushControlEnabled && profile.isFollowing) View.VISIBLE else View.GONE
    }
}
