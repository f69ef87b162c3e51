/*
 * Reads the addTextEnabled flag from an extended report stream config and returns it unchanged as
 * a Boolean predicate.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.config.ExtendedReportStreamConfig

private object AddTextEnabledCheck : (ExtendedReportStreamConfig) -> Boolean {

    override fun invoke(extendedReportStreamConfig: ExtendedReportStreamConfig): Boolean = extendedReportStreamConfig.addTextEnabled

}
