/*
 * Implements the live-feed navigator contract by handing each request to open a live feed tab
 * straight to the injected SnsAppSpecifics.
 */
package io.wondrous.sns.feed2

import android.content.Context
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.model.feed.LiveFeedTab
import javax.inject.Inject
import sns.live.navigator.SnsLiveFeedNavigator

class LiveFeedNavigator @Inject constructor(
    private val snsAppSpecifics: SnsAppSpecifics
) : SnsLiveFeedNavigator {
    override fun navigateToLiveTab(context: Context, tab: LiveFeedTab) {
        snsAppSpecifics.navigateToLiveTab(context, tab)
    }
}
