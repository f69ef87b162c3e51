package sns.live.navigator

import android.content.Context
import io.wondrous.sns.data.model.feed.LiveFeedTab

/**
 * Opens the host app's live feed at a tab.
 */
interface SnsLiveFeedNavigator {
    fun navigateToLiveTab(context: Context, tab: LiveFeedTab)
}
