/*
 * Turns each emission of the repository's live config into ChatListMarqueeViewData, which carries
 * the marquee's enabled flag, a header string resource and the raw config. Subscribing to the
 * stream happens on the io scheduler.
 */
package com.belranix.android.activityfeatures.chat

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.flurv.android.R
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.ChatListMarqueeConfig
import javax.inject.Inject

class ChatListMarqueeViewModel @Inject constructor(
    repository: ConfigRepository
) : ViewModel() {

    val marqueeViewData = repository.liveConfig
        .map { toViewData(it.chatListMarqueeConfig) }
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())

    private fun toViewData(config: ChatListMarqueeConfig) = ChatListMarqueeViewData(
        config.enabled,
        getHeaderText(config.useForYouEndpointAndHeader),
        config
    )

    @StringRes
    private fun getHeaderText(shouldUseForYouEndpointAndHeader: Boolean): Int {
        // The header follows the same flag that selects the for-you endpoint: true gives the
        // live-now string and false gives the live-and-trending one.
        return if (shouldUseForYouEndpointAndHeader) {
            R.string.live_now_caps
        } else {
            R.string.live_and_trending_caps
        }
    }
}
