/*
 * Pairs the two section flags in a fixed order, addTextEnabled first and uploadFileEnabled second,
 * so (true, false) has text enabled and file upload disabled.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.config.ExtendedReportStreamConfig

private object EnabledSectionsSelector : (ExtendedReportStreamConfig) -> Pair<Boolean, Boolean> {

    override fun invoke(extendedReportStreamConfig: ExtendedReportStreamConfig): Pair<Boolean, Boolean> =
        extendedReportStreamConfig.addTextEnabled to extendedReportStreamConfig.uploadFileEnabled

}
