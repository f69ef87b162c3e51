/*
 * Turns a chat message into an ObservableSource built from its participant's fetchIfNeeded result;
 * the element type is left as a wildcard.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.model.SnsChatMessage
import io.reactivex.ObservableSource

internal object NewSubscriberAlertParticipant : ((SnsChatMessage) -> ObservableSource<*>) {

    override fun invoke(it: SnsChatMessage): ObservableSource<*> {
        return it.participant.fetchIfNeeded().toObservable()
    }
}
