/*
 * Submits a broadcast report for one user through the view model's report use case, using the view
 * model's broadcast id and source. Failures are logged under the ReportStreamViewModel tag, then
 * the outcome is wrapped as a result stream.
 */
package io.wondrous.sns.broadcast.reportStream

import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData
import io.wondrous.sns.data.model.broadcast.report.ReportDetails
import io.wondrous.sns.data.rx.Result
import sns.rxjava.log.logOnError

internal class ReportBroadcastMapper(
    private val reportDetails: ReportDetails,
    private val viewModel: ReportStreamViewModel
) : (SnsUserDetails) -> Observable<Result<Boolean>> {
    override fun invoke(userDetails: SnsUserDetails): Observable<Result<Boolean>> =
        viewModel.reportBroadcasterUseCase.report(
            ReportBroadcastData(viewModel.broadcastId, userDetails, viewModel.broadcastSource,
                if (reportDetails.reportText.isNullOrBlank()) {
                    reportDetails.copy(reportText = null)
                } else {
                    reportDetails
                }
            )
        ).logOnError("ReportStreamViewModel", ReportFailureMessage).toResult()
}
