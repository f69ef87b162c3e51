/*
 * Streams a streamer's subscriber settings from the repository and maps each emission through
 * SubscriberChatColorOption, giving an optional chat color per update.
 */
package io.wondrous.sns.chat

import sns.live.subs.data.SubsChatColor
import sns.live.subs.data.SubscriptionsRepository
import sns.option.Option
import io.reactivex.Observable

internal class SubscriberChatColorForStreamer(
        private val subscriptionsRepository: SubscriptionsRepository
) : (String) -> Observable<Option<SubsChatColor>> {

    override fun invoke(streamerId: String): Observable<Option<SubsChatColor>> =
            subscriptionsRepository.settings(streamerId)
                    .map(SubscriberChatColorOption)
}
