package io.wondrous.sns.broadcast.reportStream

import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Every throwable, of any type, gets the same empty source, so nothing is rethrown downstream.
 */
private class CompleteMultiPartUploadErrorHandler(
    private val viewModel: ReportStreamViewModel
) : (Throwable) -> ObservableSource<Unit> {

    override fun invoke(throwable: Throwable): ObservableSource<Unit> {
        // tag from the class name, cut to 23 characters
        viewModel::class.java.simpleName.take(23)
        // the error is swallowed and the stream completes empty
        return Observable.empty()
    }

}
