/*
 * Exposes the injected StreamerProfileNavigator through the SnsStreamerProfileNavigatorExtension
 * contract and returns that same instance on every call.
 */
package io.wondrous.sns.streamerprofile

import javax.inject.Inject

import sns.live.navigator.SnsStreamerProfileNavigator
import sns.live.navigator.SnsStreamerProfileNavigatorExtension

class StreamerProfileNavigatorExtension @Inject constructor(
    private val navigator: StreamerProfileNavigator
) : SnsStreamerProfileNavigatorExtension() {

    override fun navigator(): SnsStreamerProfileNavigator = navigator
}
