/*
 * Maps each report reason to the string resource shown for it. Any reason not listed falls back to
 * the generic "other" label. The flag defaults to false, so callers that omit it get the plain
 * sexual-content text.
 */
package io.wondrous.sns.broadcast.reportStream

import androidx.annotation.StringRes
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason.BULLYING_HATE_SPEECH
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason.ILLEGAL_ACTIVITY
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason.ILLEGAL_CONTENT
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason.SELF_HARM
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason.SEXUAL_CONTENT
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason.UNDER_AGE_REASON
import sns.core.R

@StringRes
fun ReportStreamReason.toReportReasonStringRes(
    sexualContentReasonNonNudeTextEnabled: Boolean = false
): Int {
    return when (this) {
        UNDER_AGE_REASON -> R.string.sns_report_reason_underage_user
        // For example, a true flag gives sns_report_reason_non_nude_sexual_content and a false
        // flag gives sns_report_reason_sexual_content, and this is the only branch that reads the
        // flag.
        SEXUAL_CONTENT ->
            if (sexualContentReasonNonNudeTextEnabled) R.string.sns_report_reason_non_nude_sexual_content
            else R.string.sns_report_reason_sexual_content
        BULLYING_HATE_SPEECH -> R.string.sns_report_reason_bullying_hate_speech
        ILLEGAL_ACTIVITY -> R.string.sns_report_reason_illegal_activity
        SELF_HARM -> R.string.sns_report_reason_self_harm
        ILLEGAL_CONTENT -> R.string.sns_report_reason_illegal_content
        else -> R.string.sns_report_reason_other
    }
}
