/*
 * Tests whether the media option paired with the report details holds no file, ignoring the report
 * details entirely.
 */
package io.wondrous.sns.broadcast.reportStream

import io.wondrous.sns.data.model.broadcast.report.ReportDetails
import io.wondrous.sns.util.FileData
import kotlin.Pair
import sns.option.Option

internal object IsMediaEmptyFilter : (Pair<ReportDetails, Option<FileData>>) -> Boolean {
    override fun invoke(pair: Pair<ReportDetails, Option<FileData>>): Boolean {
        return pair.second.isEmpty()
    }
}
