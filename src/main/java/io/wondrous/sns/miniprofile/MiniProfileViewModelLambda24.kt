/*
 * Passes report data to the report use case given at construction and returns the observable
 * source that the use case produces, whose element type is left unspecified.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.broadcast.ReportBroadcasterUseCase
import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData
import io.reactivex.ObservableSource

internal class MiniProfileViewModelLambda24(private val reportBroadcasterUseCase: ReportBroadcasterUseCase) :
    Function1<ReportBroadcastData, ObservableSource<*>> {
    override fun invoke(reportData: ReportBroadcastData): ObservableSource<*> = reportBroadcasterUseCase.report(reportData)
}
