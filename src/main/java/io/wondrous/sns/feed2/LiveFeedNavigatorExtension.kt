/*
 * Supplies the injected LiveFeedNavigator as the navigator that the SnsLiveFeedNavigatorExtension
 * base class asks for.
 */
package io.wondrous.sns.feed2

import javax.inject.Inject
import sns.live.navigator.SnsLiveFeedNavigator
import sns.live.navigator.SnsLiveFeedNavigatorExtension

class LiveFeedNavigatorExtension @Inject constructor(
    private val navigator: LiveFeedNavigator
) : SnsLiveFeedNavigatorExtension() {
    override fun navigator(): SnsLiveFeedNavigator = navigator
}
