/*
 * Turns each group of realtime messages, keyed by message type, into a stream of challenge
 * updates. Groups for the four challenge types map every message through a new
 * ChallengeUpdateMapper, which is given this mapper and so can reach the repository it holds.
 * Every other group is consumed without emitting anything.
 */
package io.wondrous.sns.data

import io.reactivex.functions.Function
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.model.challenges.ChallengeUpdateMessage
import io.wondrous.sns.data.realtime.MessageType

import org.reactivestreams.Publisher

import io.reactivex.flowables.GroupedFlowable

internal class ChallengeGroupFlatMapper(
    val repository: TmgChallengesRepository
) : Function<GroupedFlowable<MessageType, TmgRealtimeMessage>, Publisher<out ChallengeUpdateMessage>> {

    override fun apply(messageGroup: GroupedFlowable<MessageType, TmgRealtimeMessage>): Publisher<out ChallengeUpdateMessage> {
        when (messageGroup.key) {
            MessageType.CHALLENGE_CREATED -> return messageGroup.map(ChallengeUpdateMapper(this))
            MessageType.CHALLENGE_CANCELED -> return messageGroup.map(ChallengeUpdateMapper(this))
            MessageType.CHALLENGE_SUCCESSFUL -> return messageGroup.map(ChallengeUpdateMapper(this))
            MessageType.CHALLENGE_UPDATED -> return messageGroup.map(ChallengeUpdateMapper(this))
        }
        // Subscribing through ignoreElements drains a non-challenge group so it completes with no
        // items rather than being left unsubscribed.
        return messageGroup.ignoreElements().toFlowable()
    }
}
