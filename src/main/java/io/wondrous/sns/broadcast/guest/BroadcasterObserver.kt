/*
 * Observable property delegate that, after each change, copies the new Boolean into the view
 * model's audio volume use case as isBroadcaster.
 */
package io.wondrous.sns.broadcast.guest

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class BroadcasterObserver(initialValue: Boolean, private val viewModel: GuestViewModel) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        viewModel.guestAudioVolumeIndicationUseCase.isBroadcaster = newValue
    }
}
