/*
 * Returns a copy of admin configs in which the report-and-block permission is replaced by the
 * given switch, while other fields keep their values.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.SnsLiveAdminConfigs

internal object LiveAdminConfigsWithReportFunction : Function2<SnsLiveAdminConfigs, Boolean, SnsLiveAdminConfigs> {

    override operator fun invoke(config: SnsLiveAdminConfigs, showBlockAndReport: Boolean): SnsLiveAdminConfigs {
        return config.copy(
            canAdminReportAndBlock = showBlockAndReport
        )
    }
}
