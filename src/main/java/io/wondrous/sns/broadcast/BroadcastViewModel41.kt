/*
 * Returns the pair's Boolean as is; the report data is not examined.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData

private object BroadcastViewModel41 : (Pair<ReportBroadcastData, Boolean>) -> Boolean by ({ it.second })
