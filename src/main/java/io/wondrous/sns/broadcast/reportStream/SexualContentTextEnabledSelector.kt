/*
 * Reads whether the config enables non-nude text for the sexual content reason.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.config.ExtendedReportStreamConfig

internal val SexualContentTextEnabledSelector =
    { it: ExtendedReportStreamConfig -> it.sexualContentReasonNonNudeTextEnabled }
