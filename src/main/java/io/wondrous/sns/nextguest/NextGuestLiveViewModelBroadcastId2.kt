/*
 * Unwraps the optional broadcast id with get, so it expects a defined option.
 */
package io.wondrous.sns.nextguest

import sns.option.Option

internal object NextGuestLiveViewModelBroadcastId2 : (Option<String>) -> String {
    override fun invoke(it: Option<String>) = it.get()
}
