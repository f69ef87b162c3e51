/*
 * Passes the current streamer profile stream through switchIfDefinedOrElseEmptyOption, with
 * SubscribeOptionForUser supplying the subscribe check for that streamer.
 */
package io.wondrous.sns.broadcast

import com.meetme.utils.rxjava.switchIfDefinedOrElseEmptyOption
import sns.option.Option
import io.reactivex.Observable

internal class SubscribeViewOption(private val model: BroadcastViewModel) : () -> Observable<Option<Boolean>> {
    override fun invoke(): Observable<Option<Boolean>> {
        return model.currentStreamerProfile
            .switchIfDefinedOrElseEmptyOption(SubscribeOptionForUser(model))
    }
}
