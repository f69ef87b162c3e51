/*
 * Defines the Bundle keys a report screen reads and the result keys it sends back, and builds
 * argument bundles from them. Both putArgs overloads always write the broadcast id, the user id
 * and the source. ReportStreamModule later reads these keys back, and it reads the two ids with
 * !!.
 */
package io.wondrous.sns.broadcast.reportStream

import android.os.Bundle
import androidx.core.os.bundleOf
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason

/**
 * Argument and result keys for reporting a user/stream, identified by its broadcastId and userParseId.
 */
class ReportStreamContract {
    companion object {
        const val RESULT_KEY_REPORT_SUCCESS = "ReportStreamContract:resultKeyReportSuccess"
        const val EXTRA_USER_BLOCKED = "ReportStreamContract:userBlocked"

        const val TAG = "ReportStreamContract"
        /**
         * Each argument key is prefixed with TAG, so this key is
         * "ReportStreamContract:broadcastId".
         */
        const val ARG_BROADCAST_ID = "$TAG:broadcastId"
        const val ARG_USER_PARSE_ID = "$TAG:userParseId"
        const val ARG_REPORT_REASON = "$TAG:reportReason"
        const val ARG_BROADCAST_SOURCE = "$TAG:broadcastSource"
        const val ARG_REPORT_SEXUAL_CONTENT_REASON_NON_NUDE_TEXT_ENABLED = "$TAG:sexualContentReasonNonNudeTextEnabled"

        @JvmStatic
        fun putArgs(broadcastId: String, userParseId: String, reportReason: ReportStreamReason,
                    source: String?, sexualContentReasonNonNudeTextEnabled: Boolean): Bundle {
            // A null source is still stored under its key, and getString returns null for it,
            // which matches the nullable return of providesBroadcastSource.
            return bundleOf(ARG_BROADCAST_ID to broadcastId,
                    ARG_USER_PARSE_ID to userParseId,
                    ARG_REPORT_REASON to  reportReason,
                    ARG_BROADCAST_SOURCE to  source,
                    ARG_REPORT_SEXUAL_CONTENT_REASON_NON_NUDE_TEXT_ENABLED to sexualContentReasonNonNudeTextEnabled
            )
        }

        @JvmStatic
        fun putArgs(broadcastId: String, userParseId: String, source: String?): Bundle {
            return bundleOf(ARG_BROADCAST_ID to broadcastId,
                    ARG_USER_PARSE_ID to userParseId,
                    ARG_BROADCAST_SOURCE to  source
            )
        }
    }
}
