/*
 * Extracts the report data from the pair and discards the Boolean element.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData

private object BroadcastViewModel42 : (Pair<ReportBroadcastData, Boolean>) -> ReportBroadcastData by ({ it.first })
