/*
 * Exposes the tab order for the current source from live config and keeps two pieces of page state
 * for the fragment: whether the subscribers page is selected and the last sort order reported.
 */
package sns.live.subs.tools

import androidx.lifecycle.ViewModel
import io.wondrous.sns.data.ConfigRepository
import javax.inject.Inject
import javax.inject.Named
import sns.live.subs.data.SortOrder
import sns.live.subs.data.StreamerSubToolsTab
import io.reactivex.Observable

class StreamerSubToolsViewModel @Inject constructor(
    configRepository: ConfigRepository,
    @Named("source") source: String
) : ViewModel() {

    var isOnSubscribersPage: Boolean = false

    /**
     * The source "inStream" selects inStreamTabOrder; any other value, including "unknown",
     * selects toolsTabOrder.
     */
    val tabsOrder: Observable<List<StreamerSubToolsTab>> = configRepository.liveConfig
        .map { config ->
            when (source) {
                "inStream" -> config.streamerSubscriptionConfig.inStreamTabOrder
                else -> config.streamerSubscriptionConfig.toolsTabOrder
            }
        }

    /**
     * Stays null until the subscribers page reports an order, and the toggle stays hidden while it
     * is null.
     */
    var lastSeenSortOrder: SortOrder? = null
}
