/*
 * Returns true when the optional broadcast id holds a value.
 */
package io.wondrous.sns.nextguest

import sns.option.Option

internal object NextGuestLiveViewModelBroadcastId1 : (Option<String>) -> Boolean {
    override fun invoke(it: Option<String>) = it.isDefined
}
