/*
 * Exposes the live-filters part of the app config to the UI as LiveData. The repository's live
 * config stream is narrowed to its filters config and subscribed on the IO scheduler. It is then
 * turned into LiveData that drops consecutive equal values.
 */
package io.wondrous.sns

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.LiveFiltersConfig
import javax.inject.Inject
import androidx.lifecycle.distinctUntilChanged

class LiveFiltersViewModel @Inject constructor(configRepository: ConfigRepository) : ViewModel() {

    /**
     * Assigned once in init. distinctUntilChanged compares with equals and always passes the first
     * value.
     */
    val filterConfig: LiveData<LiveFiltersConfig>

    init {
        val source = configRepository.liveConfig
            .map { it.liveFiltersConfig }
            .subscribeOn(Schedulers.io())

        // only emit when the filters config actually changes
        filterConfig = LiveDataUtils.toLiveData(source).distinctUntilChanged()
    }

}
