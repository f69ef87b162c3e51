/*
 * Takes a pair of report data and a Boolean and returns the report data, ignoring the Boolean.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData

private object BroadcastViewModel39 : (Pair<ReportBroadcastData, Boolean>) -> ReportBroadcastData by ({ it.first })
