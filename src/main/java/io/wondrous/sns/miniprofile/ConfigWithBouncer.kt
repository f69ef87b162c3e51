/*
 * Pairs an admin config, with its report-and-block flag replaced by the second argument, with a
 * bouncer flag fixed at construction.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsLiveAdminConfigs

internal class ConfigWithBouncer(
    private val isBouncer: Boolean
) : (SnsLiveAdminConfigs, Boolean) -> Pair<SnsLiveAdminConfigs, Boolean> {

    override fun invoke(config: SnsLiveAdminConfigs, showBlockAndReport: Boolean): Pair<SnsLiveAdminConfigs, Boolean> =
        config.copy(canAdminReportAndBlock = showBlockAndReport) to isBouncer
}
