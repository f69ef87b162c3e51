package io.wondrous.sns.data

import io.reactivex.functions.Function
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.model.challenges.ChallengeUpdateMessage
import io.wondrous.sns.data.realtime.MessageType

import org.reactivestreams.Publisher

import io.reactivex.flowables.GroupedFlowable

/**
 * Each group it receives holds messages of one MessageType.
 */
internal class ChallengeGroupFlatMapper(
    val repository: TmgChallengesRepository
) : Function<GroupedFlowable<MessageType, TmgRealtimeMessage>, Publisher<out ChallengeUpdateMessage>> {

    override fun apply(messageGroup: GroupedFlowable<MessageType, TmgRealtimeMessage>): Publisher<out ChallengeUpdateMessage> {
        // All four challenge types share ChallengeUpdateMapper. Any other type skips it and
        // reaches the fallback below.
        when (messageGroup.R1()) {
            MessageType.CHALLENGE_CREATED -> return messageGroup.w0(ChallengeUpdateMapper(this))
            MessageType.CHALLENGE_CANCELED -> return messageGroup.w0(ChallengeUpdateMapper(this))
            MessageType.CHALLENGE_SUCCESSFUL -> return messageGroup.w0(ChallengeUpdateMapper(this))
            MessageType.CHALLENGE_UPDATED -> return messageGroup.w0(ChallengeUpdateMapper(this))
        }
        return messageGroup.u0().R()
    }
}
