/*
 * Builds the HD toggle stream from the model's current streamer profile, handing each profile to
 * BroadcastViewModelHdToggleSubscribable through switchIfDefinedOrElseEmpty.
 */
package io.wondrous.sns.broadcast

import com.meetme.utils.rxjava.switchIfDefinedOrElseEmpty
import io.reactivex.Observable

internal class BroadcastViewModelHdToggleSource(private val model: BroadcastViewModel) :
    () -> Observable<Boolean> {

    override fun invoke(): Observable<Boolean> =
        model.currentStreamerProfile.switchIfDefinedOrElseEmpty(
            BroadcastViewModelHdToggleSubscribable(model)
        )
}
