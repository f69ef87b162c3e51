/*
 * Builds the Gson type adapter factories that turn realtime message JSON into typed message
 * classes in two levels. The first factory reads the "application" field to pick the next-date or
 * next-guest base class. The other two then read the "type" field to pick a concrete message class
 * within each game. Subtype labels come from MessageType api values, so each label must match the
 * value in the incoming JSON.
 */
package io.wondrous.sns.data.di

import com.google.gson.TypeAdapterFactory
import com.meetme.gson.adapters.runtime.RuntimeTypeAdapterFactory

import io.wondrous.sns.data.messages.TmgGenericRealTimeMessage
import io.wondrous.sns.data.messages.TmgNextDateAcceptedDateMessage
import io.wondrous.sns.data.messages.TmgNextDateContestantEndMessage
import io.wondrous.sns.data.messages.TmgNextDateContestantStartMessage
import io.wondrous.sns.data.messages.TmgNextDateEndedMessage
import io.wondrous.sns.data.messages.TmgNextDateLoveMeterUpdatedMessage
import io.wondrous.sns.data.messages.TmgNextDateMessage
import io.wondrous.sns.data.messages.TmgNextDateQueueUpdatePersonalMessage
import io.wondrous.sns.data.messages.TmgNextDateQueueUpdatedMessage
import io.wondrous.sns.data.messages.TmgNextDateStartedMessage
import io.wondrous.sns.data.messages.TmgNextDateTokenMessage
import io.wondrous.sns.data.messages.TmgNextDateUnknownMessage
import io.wondrous.sns.data.messages.TmgNextDateUpdatedMessage
import io.wondrous.sns.data.messages.TmgNextGuestContestantEndMessage
import io.wondrous.sns.data.messages.TmgNextGuestContestantStartMessage
import io.wondrous.sns.data.messages.TmgNextGuestEndedMessage
import io.wondrous.sns.data.messages.TmgNextGuestFavoritesUpdatePersonalMessage
import io.wondrous.sns.data.messages.TmgNextGuestQueueUpdateMessage
import io.wondrous.sns.data.messages.TmgNextGuestQueueUpdatePersonalMessage
import io.wondrous.sns.data.messages.TmgNextGuestRealtimeMessage
import io.wondrous.sns.data.messages.TmgNextGuestStartedMessage
import io.wondrous.sns.data.messages.TmgNextGuestTokenMessage
import io.wondrous.sns.data.messages.TmgNextGuestUnknownMessage
import io.wondrous.sns.data.messages.TmgNextGuestUpdatedMessage
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.realtime.MessageType

import javax.inject.Named

import kotlin.jvm.JvmStatic

/**
 * Holds its providers in a companion object with JvmStatic, so each one is a static method on the
 * class and no module instance is needed.
 */
abstract class TmgRealtimeMessagesModule {
    companion object {
        /**
         * Only this factory carries the applicationTypes name qualifier, so injection points must
         * ask for it by that name; the two game factories below are unqualified.
         */
        @JvmStatic
        @Named("applicationTypes")
        fun providesApplicationRealtimeMessagesTypeAdapter(): TypeAdapterFactory {
            // Labels "nextDate" and "nextGuest" select TmgNextDateMessage and
            // TmgNextGuestRealtimeMessage, which are themselves the base types of the two
            // factories below; TmgGenericRealTimeMessage is registered as the default subtype.
            return RuntimeTypeAdapterFactory
                .of(TmgRealtimeMessage::class.java, "application", true)
                .registerSubtype(TmgNextDateMessage::class.java, "nextDate")
                .registerSubtype(TmgNextGuestRealtimeMessage::class.java, "nextGuest")
                .registerDefaultSubtype(TmgGenericRealTimeMessage::class.java)
        }

        /**
         * Serves the next-date branch picked by the factory above, keyed on the "type" field
         * instead of "application".
         */
        @JvmStatic
        fun providesNextDateMessagesTypeAdapter(): TypeAdapterFactory {
            // Ten MessageType values map to ten concrete classes, and TmgNextDateUnknownMessage is
            // the registered default; a new next-date message needs both a MessageType entry and a
            // registerSubtype line here.
            return RuntimeTypeAdapterFactory
                .of(TmgNextDateMessage::class.java, "type", true)
                .registerSubtype(TmgNextDateStartedMessage::class.java, MessageType.NEXT_DATE_GAME_STARTED.apiValue)
                .registerSubtype(TmgNextDateUpdatedMessage::class.java, MessageType.NEXT_DATE_GAME_UPDATED.apiValue)
                .registerSubtype(TmgNextDateEndedMessage::class.java, MessageType.NEXT_DATE_GAME_ENDED.apiValue)
                .registerSubtype(TmgNextDateQueueUpdatedMessage::class.java, MessageType.NEXT_DATE_QUEUE_UPDATED.apiValue)
                .registerSubtype(TmgNextDateContestantStartMessage::class.java, MessageType.NEXT_DATE_START_AS_CONTESTANT.apiValue)
                .registerSubtype(TmgNextDateContestantEndMessage::class.java, MessageType.NEXT_DATE_END_AS_CONTESTANT.apiValue)
                .registerSubtype(TmgNextDateAcceptedDateMessage::class.java, MessageType.NEXT_DATE_MATCH.apiValue)
                .registerSubtype(TmgNextDateQueueUpdatePersonalMessage::class.java, MessageType.NEXT_DATE_QUEUE_UPDATE_PERSONAL.apiValue)
                .registerSubtype(TmgNextDateLoveMeterUpdatedMessage::class.java, MessageType.NEXT_DATE_LOVE_METER_UPDATED.apiValue)
                .registerSubtype(TmgNextDateTokenMessage::class.java, MessageType.NEXT_DATE_CONTESTANT_TOKEN.apiValue)
                .registerDefaultSubtype(TmgNextDateUnknownMessage::class.java)
        }

        /**
         * Follows the same second-level pattern for next-guest messages, again keyed on "type".
         */
        @JvmStatic
        fun providesNextGuestMessagesTypeAdapter(): TypeAdapterFactory {
            // Nine MessageType labels each map to one class, and TmgNextGuestUnknownMessage is the
            // registered default subtype.
            return RuntimeTypeAdapterFactory
                .of(TmgNextGuestRealtimeMessage::class.java, "type", true)
                .registerSubtype(TmgNextGuestStartedMessage::class.java, MessageType.NEXT_GUEST_GAME_STARTED.apiValue)
                .registerSubtype(TmgNextGuestUpdatedMessage::class.java, MessageType.NEXT_GUEST_GAME_UPDATED.apiValue)
                .registerSubtype(TmgNextGuestEndedMessage::class.java, MessageType.NEXT_GUEST_GAME_ENDED.apiValue)
                .registerSubtype(TmgNextGuestQueueUpdateMessage::class.java, MessageType.NEXT_GUEST_QUEUE_UPDATE.apiValue)
                .registerSubtype(TmgNextGuestContestantStartMessage::class.java, MessageType.NEXT_GUEST_START_AS_CONTESTANT.apiValue)
                .registerSubtype(TmgNextGuestContestantEndMessage::class.java, MessageType.NEXT_GUEST_END_AS_CONTESTANT.apiValue)
                .registerSubtype(TmgNextGuestQueueUpdatePersonalMessage::class.java, MessageType.NEXT_GUEST_QUEUE_UPDATE_PERSONAL.apiValue)
                .registerSubtype(TmgNextGuestFavoritesUpdatePersonalMessage::class.java, MessageType.NEXT_GUEST_FAVORITE_UPDATE_PERSONAL.apiValue)
                .registerSubtype(TmgNextGuestTokenMessage::class.java, MessageType.NEXT_GUEST_CONTESTANT_TOKEN.apiValue)
                .registerDefaultSubtype(TmgNextGuestUnknownMessage::class.java)
        }
    }
}
