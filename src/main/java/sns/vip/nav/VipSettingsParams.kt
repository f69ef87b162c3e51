/*
 * Groups optional broadcast, badge-settings and app identity values with an extras bundle
 * defaulting to empty.
 */
package sns.vip.nav

import android.os.Bundle
import sns.vip.data.SnsVipBadgeSettings

data class VipSettingsParams(
    val broadcastId: String? = null,
    val vipBadgeSettings: SnsVipBadgeSettings? = null,
    val appVersion: String? = null,
    val appName: String? = null,
    val extras: Bundle = Bundle.EMPTY,
)
