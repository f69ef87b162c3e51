/*
 * Narrows an admin permission set using mini-profile settings from LiveConfig, returning a
 * modified copy.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.SnsLiveAdminConfigs

internal class ApplyMiniProfileConfig(
    private val config: LiveConfig,
) : (SnsLiveAdminConfigs) -> SnsLiveAdminConfigs {

    /**
     * Ban survives only when both flags are true; report-and-block takes the config value alone.
     */
    override fun invoke(adminConfigs: SnsLiveAdminConfigs): SnsLiveAdminConfigs = adminConfigs.copy(
        canAdminBan = adminConfigs.canAdminBan && config.isMiniProfileBanEnabled,
        canAdminDelete = adminConfigs.canAdminDelete,
        canAdminReportAndBlock = config.miniProfileShowBlockAndReport,
    )
}
