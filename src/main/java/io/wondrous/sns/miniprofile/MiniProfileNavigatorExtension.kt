/*
 * Exposes the injected MiniProfileNavigator through the extension contract, returning the same
 * instance on every call.
 */
package io.wondrous.sns.miniprofile

import javax.inject.Inject
import sns.live.navigator.SnsMiniProfileNavigatorExtension

class MiniProfileNavigatorExtension @Inject constructor(private val navigator: MiniProfileNavigator) : SnsMiniProfileNavigatorExtension() {
    override fun navigator(): MiniProfileNavigator = navigator
}
