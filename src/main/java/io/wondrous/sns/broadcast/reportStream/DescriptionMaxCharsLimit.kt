/*
 * Reads descriptionMaxChars from the config's limitations; the result is null whenever that limit
 * is null.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.config.ExtendedReportStreamConfig

private object DescriptionMaxCharsLimit : (ExtendedReportStreamConfig) -> Int? {

    override fun invoke(extendedReportStreamConfig: ExtendedReportStreamConfig): Int? =
        extendedReportStreamConfig.limitations.descriptionMaxChars

}
