/*
 * Hands each ReportBroadcastData to reportBroadcasterUseCase.report and returns whatever
 * ObservableSource that call yields, with no further transformation.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData
import io.reactivex.ObservableSource

private class BroadcastViewModel40 (
    private val reportBroadcasterUseCase: ReportBroadcasterUseCase
) : (ReportBroadcastData) -> ObservableSource<*> by ({ reportData -> reportBroadcasterUseCase.report(reportData) })
