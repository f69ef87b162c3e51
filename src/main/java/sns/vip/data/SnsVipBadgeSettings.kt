package sns.vip.data

import android.os.Parcelable
import io.wondrous.sns.data.model.SnsBadgeTier
import kotlinx.parcelize.Parcelize

/**
 * The user's VIP badge settings: whether their badge shows, and whether their entrance into a
 * stream is announced; with the badge's tier, when they have one.
 */
@Parcelize
data class SnsVipBadgeSettings(
    val entranceNotificationEnabled: Boolean = false,
    val badgeEnabled: Boolean = false,
    val tier: SnsBadgeTier? = null,
) : Parcelable
