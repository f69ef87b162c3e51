/*
 * True only when the pair's Boolean is false; the report data is not examined.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData

private object BroadcastViewModel38 : (Pair<ReportBroadcastData, Boolean>) -> Boolean by ({ !it.second })
