/*
 * True only when contentPolicyUrl is non-null and has a non-whitespace character; null, "" and "
 * " all give false.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.config.ExtendedReportStreamConfig

private object ContentPolicyUrlNotBlank : (ExtendedReportStreamConfig) -> Boolean {

    override fun invoke(extendedReportStreamConfig: ExtendedReportStreamConfig): Boolean = extendedReportStreamConfig.contentPolicyUrl?.isNotBlank() ?: false

}
