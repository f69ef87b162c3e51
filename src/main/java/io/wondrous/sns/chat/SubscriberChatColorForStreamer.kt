package io.wondrous.sns.chat

import sns.live.subs.data.SubsChatColor
import sns.live.subs.data.SubscriptionsRepository
import sns.option.Option
import unnamed.Observable2

internal class SubscriberChatColorForStreamer(
        private val subscriptionsRepository: SubscriptionsRepository
) : (String) -> Observable2<Option<SubsChatColor>> {

    /**
     * Emits the subscriber's chat colour for this streamer each time that streamer's settings
     * emit.
     */
    override fun invoke(streamerId: String): Observable2<Option<SubsChatColor>> =
            subscriptionsRepository.settings(streamerId)
                    .map(SubscriberChatColorOption)
}
