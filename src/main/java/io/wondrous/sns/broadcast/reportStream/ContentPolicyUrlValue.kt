/*
 * Returns the config's content policy URL; the !! throws NullPointerException when it is null, so
 * check it first.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.config.ExtendedReportStreamConfig

private object ContentPolicyUrlValue : (ExtendedReportStreamConfig) -> String {

    override fun invoke(extendedReportStreamConfig: ExtendedReportStreamConfig): String = extendedReportStreamConfig.contentPolicyUrl!!

}
