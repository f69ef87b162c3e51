/*
 * Exposes the live filters settings from the live config and derives from them whether the gender
 * preference choice is shown.
 */
package io.wondrous.sns.live.filters

import androidx.lifecycle.ViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.LiveFiltersConfig
import javax.inject.Inject
import io.reactivex.Observable

class LiveFiltersViewModel @Inject constructor(
    configRepository: ConfigRepository
) : ViewModel() {

    val filterConfig: Observable<LiveFiltersConfig>
    val showGenderPreferenceRadioGroup: Observable<Pair<List<String>, String?>>

    init {
        filterConfig = configRepository.liveConfig
                .map { it.liveFiltersConfig }
                .share()

        // Emits the gender options and their default only when interested-in is disabled and more
        // than one gender filter is available. Any other config emits nothing.
        showGenderPreferenceRadioGroup = filterConfig
                .filter { !it.interestInEnabled && it.availableGenderFilters.size > 1 }
                .map { it.availableGenderFilters to it.defaultGenderFilter }
    }
}
