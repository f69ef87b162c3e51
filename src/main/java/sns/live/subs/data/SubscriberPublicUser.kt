/*
 * Public view of a subscriber that passes id, subscription and badge data to SubscriberPrivateUser
 * and so shares its per-size badge URL cache, adding favorite status, names and profile photo.
 */
package sns.live.subs.data

import io.wondrous.sns.data.model.ProfilePhoto

class SubscriberPublicUser(
    userId: String,
    subscription: SnsSubscription,
    badgeType: String?,
    badgeUrl: SubscriberBadgeUrl?,
    val isFavorited: Boolean,
    val firstName: String?,
    val lastName: String?,
    val profileImage: ProfilePhoto
) : SubscriberPrivateUser(
    userId = userId,
    subscription = subscription,
    badgeType = badgeType,
    badgeUrl = badgeUrl
)
