package io.wondrous.sns.broadcast

import com.meetme.utils.rxjava.switchIfDefinedOrElseEmptyOption
import sns.option.Option
import unnamed.Observable2

internal class SubscribeViewOption(private val model: BroadcastViewModel) : () -> Observable2<Option<Boolean>> {
    override fun invoke(): Observable2<Option<Boolean>> {
        // Switches to the subscribe check for each defined streamer profile; an undefined one
        // yields an empty Option.
        return model.currentStreamerProfile
            .switchIfDefinedOrElseEmptyOption(SubscribeOptionForUser(model))
    }
}
