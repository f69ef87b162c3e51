/*
 * Narrows a LiveConfig to its extended report stream settings by reading reportStreamConfig and
 * then its extendedReportStream member.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.config.ExtendedReportStreamConfig
import io.wondrous.sns.data.config.LiveConfig

private object ExtendedReportConfigSelector : (LiveConfig) -> ExtendedReportStreamConfig {

    override fun invoke(liveConfig: LiveConfig): ExtendedReportStreamConfig =
        liveConfig.reportStreamConfig.extendedReportStream

}
