/*
 * Provides the stream history paging use case and view model. The use case wraps a data source
 * factory built on the repository, and the view model is built by the given factory.
 */
package io.wondrous.sns.streamhistory.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.di.viewmodel.ViewModelFactory
import io.wondrous.sns.RxPagedContentUseCase
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsStreamHistoryData
import io.wondrous.sns.streamhistory.StreamHistoryDataSource
import io.wondrous.sns.streamhistory.history.StreamHistoryViewModel

object StreamHistoryModule {

    @JvmStatic
    fun provideStreamHistoryRxPagedContentUseCase(
        streamHistoryRepository: StreamHistoryRepository
    ): RxPagedContentUseCase<SnsStreamHistoryData, StreamHistoryDataSource.Factory> {
        // Each call creates a new data source factory around the same repository.
        return RxPagedContentUseCase(StreamHistoryDataSource.Factory(streamHistoryRepository))
    }

    @JvmStatic
    @ViewModel
    fun provideStreamHistoryViewModel(fragment: Fragment, factory: ViewModelFactory<StreamHistoryViewModel>): StreamHistoryViewModel {
        // The fragment itself is the owner, so this view model lives and is cleared with that
        // fragment.
        return ViewModelProvider(fragment, factory).get(StreamHistoryViewModel::class.java)
    }
}
