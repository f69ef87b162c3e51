/*
 * Builds one user's contest-change stream from the realtime API's events on that user's general
 * channel.
 */
package io.wondrous.sns.data.realtime

import com.google.gson.Gson

import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.messages.TmgUserContestChangedMessage

import javax.inject.Inject

import io.reactivex.Flowable

class TmgContestRealtime @Inject constructor(
    private val realtimeApi: TmgRealtimeApi,
    private val gson: Gson
) : ContestRealtime {
    /**
     * Each event's message is parsed by Gson as TmgRealtimeMessage. Only messages whose
     * application is CONTESTS and that are TmgUserContestChangedMessage instances pass; all others
     * are dropped silently. Malformed JSON makes fromJson throw inside map, which ends the stream
     * with an error.
     */
    override fun userContestEvents(userId: String): Flowable<TmgUserContestChangedMessage> =
        realtimeApi.events("/general/user/$userId")
            .map { gson.fromJson(it.message, TmgRealtimeMessage::class.java) }
            .filter { it.application == ApplicationType.CONTESTS }
            .ofType(TmgUserContestChangedMessage::class.java)
}
