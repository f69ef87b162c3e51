/*
 * Arguments for the VIP notification dialog: the tier is required, while the app definition and
 * extras are optional.
 */
package sns.vip.nav

import android.os.Bundle
import io.wondrous.sns.data.model.AppDefinition
import io.wondrous.sns.data.model.SnsBadgeTier

data class VipNotificationParams(
        val tier: SnsBadgeTier,
        val appDefinition: AppDefinition? = null,
        val extras: Bundle = Bundle.EMPTY
)
