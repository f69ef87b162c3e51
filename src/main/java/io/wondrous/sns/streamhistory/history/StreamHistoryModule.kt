/*
 * Provides the stream history screen's dependencies: a paging use case built on a data source
 * factory over the repository, and the screen's view model.
 */
package io.wondrous.sns.streamhistory.history

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.RxPagedContentUseCase
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsStreamHistoryData
import io.wondrous.sns.streamhistory.StreamHistoryDataSource
import unnamed.ViewModelFactory

private object StreamHistoryModule {

    @JvmStatic
    fun provideStreamHistoryRxPagedContentUseCase(
        streamHistoryRepository: StreamHistoryRepository
    ): RxPagedContentUseCase<SnsStreamHistoryData, StreamHistoryDataSource.Factory> =
        RxPagedContentUseCase(StreamHistoryDataSource.Factory(streamHistoryRepository))

    /**
     * The view model is scoped to the fragment, so the provider returns the same instance for as
     * long as the fragment's view model store lasts.
     */
    @ViewModel
    @JvmStatic
    fun provideStreamHistoryViewModel(
        fragment: Fragment,
        factory: ViewModelFactory
    ): StreamHistoryViewModel = ViewModelProvider(fragment, factory)[StreamHistoryViewModel::class.java]

}
