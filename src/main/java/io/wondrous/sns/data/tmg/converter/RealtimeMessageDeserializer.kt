/*
 * Gson deserializer that turns one realtime message object into the subclass of
 * TmgGenericRealTimeMessage its fields name, using two fixed lookup tables in the companion.
 * deserialize reads the application and type as strings and finds the class in CLASSES. It falls
 * back to DEFAULT_CLASSES only for an application that CLASSES knows. It then hands the same JSON
 * object back to the Gson context to be read as that class. The tables are built once and never
 * changed, so one instance can serve any number of parses. Gson must not route the chosen classes
 * back to this deserializer, or the nested call would come straight back here and never end.
 */
package io.wondrous.sns.data.tmg.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.wondrous.sns.data.messages.TmgBattleChallengeMessage
import io.wondrous.sns.data.messages.TmgBattleCreatedMessage
import io.wondrous.sns.data.messages.TmgBattleEndMessage
import io.wondrous.sns.data.messages.TmgBattleRealtimeMessage
import io.wondrous.sns.data.messages.TmgBattleStartMessage
import io.wondrous.sns.data.messages.TmgBattleStatusMessage
import io.wondrous.sns.data.messages.TmgBattleTopFansListMessage
import io.wondrous.sns.data.messages.TmgBattleVoteMessage
import io.wondrous.sns.data.messages.TmgBattlesBroadcastMessage
import io.wondrous.sns.data.messages.TmgBattlesRematchMessage
import io.wondrous.sns.data.messages.TmgBingoEndedMessage
import io.wondrous.sns.data.messages.TmgBingoSlotFilledMessage
import io.wondrous.sns.data.messages.TmgBingoStartedMessage
import io.wondrous.sns.data.messages.TmgChallengeCompletedMessage
import io.wondrous.sns.data.messages.TmgChallengesProgressChangedMessage
import io.wondrous.sns.data.messages.TmgGenericRealTimeMessage
import io.wondrous.sns.data.messages.TmgGoalUpdateMessage
import io.wondrous.sns.data.messages.TmgGuestSettingsChangedMessage
import io.wondrous.sns.data.messages.TmgLevelsBoostActivatedMessage
import io.wondrous.sns.data.messages.TmgLevelsPointsChangedMessage
import io.wondrous.sns.data.messages.TmgLevelsStreamerLevelChangedMessage
import io.wondrous.sns.data.messages.TmgLevelsViewerLevelChangedMessage
import io.wondrous.sns.data.messages.TmgPollUpdateMessage
import io.wondrous.sns.data.messages.TmgPromotionsLiveBonusMessage
import io.wondrous.sns.data.messages.TmgSpotlightRankChangedMessage
import io.wondrous.sns.data.messages.TmgSpotlightScoreIncreasedMessage
import io.wondrous.sns.data.messages.TmgSubsCurrentUserSettingsChanged
import io.wondrous.sns.data.messages.TmgRealtimeSharedChatMessage
import io.wondrous.sns.data.messages.TmgSubsOtherUserSettingsChanged
import io.wondrous.sns.data.messages.TmgUnknownRealtimeMessage
import io.wondrous.sns.data.messages.TmgUserContestChangedMessage
import io.wondrous.sns.data.messages.TmgVideoCallGiftMessage
import io.wondrous.sns.data.messages.TmgVideoCallResponseMessage
import io.wondrous.sns.data.realtime.ApplicationType
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction
import java.lang.reflect.Type

/**
 * Reads a realtime message of the applications without a type adapter of their own: the
 * "application" and "type" fields pick the message class, and the whole object is then read as
 * that class. A battles message of a type without its own class is read as the plain battles
 * message; any other unknown application or type gives a [TmgUnknownRealtimeMessage].
 */
class RealtimeMessageDeserializer : JsonDeserializer<TmgGenericRealTimeMessage> {

    /**
     * An application key in CLASSES with a type listed under it gives that type's class; any other
     * type gives the application's default, if it has one. An application absent from CLASSES
     * always gives the unknown message. For example, an application of ApplicationType.BATTLES
     * with a type missing from its table is read as TmgBattleRealtimeMessage. An application of
     * "polls" with a type missing from its table has no default, so it becomes a
     * TmgUnknownRealtimeMessage.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): TmgGenericRealTimeMessage {
        // asJsonObject throws IllegalStateException for an array, a primitive or JSON null, so
        // only objects reach the lookup; a message that is not an object fails the parse instead
        // of becoming an unknown message.
        val message = json.asJsonObject
        // A missing or non-string application becomes "", which is no key of CLASSES, so it always
        // ends as the unknown message, carrying "" as its application.
        val application = message.string(APPLICATION).orEmpty()
        // The type is parsed before the lookup even when the application is unknown, because the
        // unknown message keeps it too.
        val type = MessageType.from(message.string(TYPE))
        // DEFAULT_CLASSES is consulted only inside the let, so a default takes effect only while
        // CLASSES also has an entry for that application; a default added without a table entry is
        // never reached.
        val messageClass = CLASSES[application]?.let { byType -> byType[type] ?: DEFAULT_CLASSES[application] }
        return if (messageClass != null) {
            // The whole object, including its application and type fields, is passed on, so the
            // chosen class reads those fields itself, through whatever adapters Gson holds for
            // that class.
            context.deserialize(message, messageClass)
        } else {
            // Only the application, the type and the action are kept; the rest of the payload is
            // dropped, and a missing or unrecognised incompatibleAction wire name falls back to
            // IGNORE.
            TmgUnknownRealtimeMessage(
                application = application,
                type = type,
                incompatibleAction = UnsupportedFeatureAction.from(message.string(INCOMPATIBLE_ACTION))
                    ?: UnsupportedFeatureAction.IGNORE
            )
        }
    }

    /**
     * Objects, arrays and JSON null give null instead of throwing; a number or boolean primitive
     * comes back as its text, so a type of 5 is looked up as "5".
     */
    private fun JsonObject.string(name: String): String? =
        get(name)?.takeIf { it.isJsonPrimitive }?.asString

    private companion object {
        /**
         * Field names read from the top level of the message object.
         */
        const val APPLICATION = "application"
        const val TYPE = "type"
        const val INCOMPATIBLE_ACTION = "incompatibleAction"
        /**
         * Application wire names used as keys of CLASSES next to the ApplicationType constants;
         * the lookup is a plain map get, so each must equal the message's application value
         * exactly, case included.
         */
        const val BINGO = "giftBingo"
        const val CHALLENGES = "challenges"
        const val GOALS = "goals"
        const val GUEST = "guest"
        const val POLLS = "polls"
        const val VIDEO_CALL = "videocall"

        /**
         * Several types share one class, such as both battle challenge types or every video call
         * type but the gift, and TmgConverter tells them apart by message.type. A new message type
         * needs an entry here; otherwise it is read through its application's default, or as an
         * unknown message.
         */
        val CLASSES: Map<String, Map<MessageType, Class<out TmgGenericRealTimeMessage>>> = mapOf(
            ApplicationType.BATTLES to mapOf(
                MessageType.BATTLE_CREATED to TmgBattleCreatedMessage::class.java,
                MessageType.BATTLE_ROUND_START to TmgBattleStartMessage::class.java,
                MessageType.BATTLE_VOTE to TmgBattleVoteMessage::class.java,
                MessageType.BATTLE_STATUS_UPDATE to TmgBattleStatusMessage::class.java,
                MessageType.BATTLE_TOP_FANS to TmgBattleTopFansListMessage::class.java,
                MessageType.BATTLE_REMATCH to TmgBattlesRematchMessage::class.java,
                MessageType.BATTLE_ENDED to TmgBattleEndMessage::class.java,
                MessageType.BATTLE_NEW_CHALLENGE to TmgBattleChallengeMessage::class.java,
                MessageType.BATTLE_CANCEL_CHALLENGE to TmgBattleChallengeMessage::class.java,
                MessageType.BATTLE_BROADCAST_UPDATE to TmgBattlesBroadcastMessage::class.java
            ),
            CHALLENGES to mapOf(
                MessageType.CHALLENGE_COMPLETED to TmgChallengeCompletedMessage::class.java,
                MessageType.CHALLENGES_PROGRESS_CHANGED to TmgChallengesProgressChangedMessage::class.java
            ),
            BINGO to mapOf(
                MessageType.BINGO_STARTED to TmgBingoStartedMessage::class.java,
                MessageType.BINGO_ENDED to TmgBingoEndedMessage::class.java,
                MessageType.BINGO_SLOT_FILLED to TmgBingoSlotFilledMessage::class.java
            ),
            ApplicationType.CONTESTS to mapOf(
                MessageType.CONTESTS_POSITION_CHANGED to TmgUserContestChangedMessage::class.java
            ),
            ApplicationType.INBOX to mapOf(
                MessageType.SHARED_CHAT_UPDATE to TmgRealtimeSharedChatMessage::class.java
            ),
            ApplicationType.PROMOTIONS to mapOf(
                MessageType.PROMOTIONS_LIVE_BONUS to TmgPromotionsLiveBonusMessage::class.java
            ),
            GUEST to mapOf(
                MessageType.GUEST_SETTINGS_CHANGED to TmgGuestSettingsChangedMessage::class.java
            ),
            ApplicationType.LEVELS to mapOf(
                MessageType.LEVELS_STREAMER_LEVEL_CHANGED to TmgLevelsStreamerLevelChangedMessage::class.java,
                MessageType.LEVELS_VIEWER_LEVEL_CHANGED to TmgLevelsViewerLevelChangedMessage::class.java,
                MessageType.LEVELS_STREAMER_SP_CHANGED to TmgLevelsPointsChangedMessage::class.java,
                MessageType.LEVELS_VIEWER_XP_CHANGED to TmgLevelsPointsChangedMessage::class.java,
                MessageType.LEVELS_VIEWER_BOOST_ACTIVATED to TmgLevelsBoostActivatedMessage::class.java,
                MessageType.LEVELS_STREAMER_BOOST_ACTIVATED to TmgLevelsBoostActivatedMessage::class.java
            ),
            ApplicationType.SPOTLIGHTS to mapOf(
                MessageType.SPOTLIGHTS_RANK_CHANGED to TmgSpotlightRankChangedMessage::class.java,
                MessageType.SPOTLIGHTS_SCORE_INCREASED to TmgSpotlightScoreIncreasedMessage::class.java
            ),
            ApplicationType.SUBSCRIPTIONS to mapOf(
                MessageType.SUBSCRIPTIONS_STREAMER_SETTINGS_CHANGED to TmgSubsCurrentUserSettingsChanged::class.java,
                MessageType.SUBSCRIPTIONS_STREAMER_ABOUT_CHANGED to TmgSubsOtherUserSettingsChanged::class.java
            ),
            VIDEO_CALL to mapOf(
                MessageType.VIDEO_CALL_CALL to TmgVideoCallResponseMessage::class.java,
                MessageType.VIDEO_CALL_ACCEPT_CALL to TmgVideoCallResponseMessage::class.java,
                MessageType.VIDEO_CALL_CANCEL to TmgVideoCallResponseMessage::class.java,
                MessageType.VIDEO_CALL_REJECT to TmgVideoCallResponseMessage::class.java,
                MessageType.VIDEO_CALL_TIMEOUT to TmgVideoCallResponseMessage::class.java,
                MessageType.VIDEO_CALL_LEAVE to TmgVideoCallResponseMessage::class.java,
                MessageType.VIDEO_CALL_END to TmgVideoCallResponseMessage::class.java,
                MessageType.VIDEO_CALL_GIFT to TmgVideoCallGiftMessage::class.java
            ),
            GOALS to mapOf(
                MessageType.GOAL_CREATED to TmgGoalUpdateMessage::class.java,
                MessageType.GOAL_UPDATED to TmgGoalUpdateMessage::class.java,
                MessageType.GOAL_SUCCESSFUL to TmgGoalUpdateMessage::class.java,
                MessageType.GOAL_CANCELED to TmgGoalUpdateMessage::class.java
            ),
            POLLS to mapOf(
                MessageType.POLL_CREATED to TmgPollUpdateMessage::class.java,
                MessageType.POLL_VOTED to TmgPollUpdateMessage::class.java,
                MessageType.POLL_ENDED to TmgPollUpdateMessage::class.java
            )
        )

        /**
         * Only the battles application has a fallback; it applies only to a type missing from the
         * battles table.
         */
        val DEFAULT_CLASSES: Map<String, Class<out TmgGenericRealTimeMessage>> = mapOf(
            ApplicationType.BATTLES to TmgBattleRealtimeMessage::class.java
        )
    }
}
