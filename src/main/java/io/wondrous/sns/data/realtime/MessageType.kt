/*
 * Maps the event names carried by realtime messages to constants, grouped by feature, and from
 * turns a received name into a constant. Several names repeat across groups, such as started,
 * queueUpdate and startAsContestant in both the next date and next guest blocks. For those names,
 * the name alone cannot tell the groups apart, and from always returns the earlier-declared
 * constant.
 */
package io.wondrous.sns.data.realtime

import kotlin.jvm.JvmStatic

/**
 * apiValue is the exact event name as received. from compares it with equals, so case and
 * punctuation, such as the dot in challenge.completed, must match.
 */
enum class MessageType(val apiValue: String) {

    CONNECTED("connection"),
    PUBLISH("publish"),

    GUEST_SETTINGS_CHANGED("guest.settings-changed"),

    BATTLE_CREATED("created"),
    BATTLE_ENDED("battleEnd"),
    BATTLE_NEW_CHALLENGE("newChallenge"),
    BATTLE_CANCEL_CHALLENGE("cancelChallenge"),
    BATTLE_VOTE("vote"),
    BATTLE_ROUND_START("roundStart"),
    BATTLE_STATUS_UPDATE("statusUpdate"),
    BATTLE_BROADCAST_UPDATE("broadcastUpdate"),
    BATTLE_TOP_FANS("topFans"),
    BATTLE_REMATCH("rematch"),

    CHALLENGES_PROGRESS_CHANGED("challenge.progressChanged"),
    CHALLENGE_COMPLETED("challenge.completed"),

    LEVELS_STREAMER_LEVEL_CHANGED("streamer.level-changed"),
    LEVELS_STREAMER_SP_CHANGED("streamer.sp-changed"),
    LEVELS_VIEWER_LEVEL_CHANGED("viewer.level-changed"),
    LEVELS_VIEWER_XP_CHANGED("viewer.xp-changed"),
    LEVELS_VIEWER_BOOST_ACTIVATED("viewer.boost-activated"),
    LEVELS_STREAMER_BOOST_ACTIVATED("streamer.boost-activated"),

    INVENTORY_ITEMS_CHANGED("changed"),

    VIDEO_CALL_CALL("call"),
    VIDEO_CALL_ACCEPT_CALL("accept_call"),
    VIDEO_CALL_LEAVE("leave"),
    VIDEO_CALL_CANCEL("cancel"),
    VIDEO_CALL_REJECT("reject"),
    VIDEO_CALL_TIMEOUT("timeout"),
    VIDEO_CALL_GIFT("gift"),
    VIDEO_CALL_END("end"),
    VIDEO_FEATURE_ENABLED("featureEnabled"),
    VIDEO_FEATURE_DISABLED("featureDisabled"),

    NEXT_DATE_GAME_STARTED("started"),
    NEXT_DATE_GAME_UPDATED("updated"),
    NEXT_DATE_GAME_ENDED("ended"),
    NEXT_DATE_QUEUE_UPDATED("queueUpdate"),
    NEXT_DATE_START_AS_CONTESTANT("startAsContestant"),
    NEXT_DATE_CONTESTANT_TOKEN("startAsContestantWithToken"),
    NEXT_DATE_END_AS_CONTESTANT("endAsContestant"),
    NEXT_DATE_MATCH("dateMatch"),
    NEXT_DATE_QUEUE_UPDATE_PERSONAL("queueUpdatePersonal"),
    NEXT_DATE_LOVE_METER_UPDATED("loveOmeterUpdated"),

    /**
     * from never returns the first eight constants of this block, because each of their apiValues
     * already appears in the NEXT_DATE block. Only NEXT_GUEST_FAVORITE_UPDATE_PERSONAL has a name
     * of its own.
     */
    NEXT_GUEST_GAME_STARTED("started"),
    NEXT_GUEST_GAME_UPDATED("updated"),
    NEXT_GUEST_GAME_ENDED("ended"),
    NEXT_GUEST_QUEUE_UPDATE("queueUpdate"),
    NEXT_GUEST_START_AS_CONTESTANT("startAsContestant"),
    NEXT_GUEST_CONTESTANT_TOKEN("startAsContestantWithToken"),
    NEXT_GUEST_END_AS_CONTESTANT("endAsContestant"),
    NEXT_GUEST_QUEUE_UPDATE_PERSONAL("queueUpdatePersonal"),
    NEXT_GUEST_FAVORITE_UPDATE_PERSONAL("favoriteUpdatePersonal"),

    PROMOTIONS_LIVE_BONUS("rewardPromotion"),

    POLL_CREATED("pollCreated"),
    POLL_ENDED("pollEnded"),
    POLL_VOTED("pollVoted"),

    // FALLBACK
    UNKNOWN("unknown"),

    CONTESTS_POSITION_CHANGED("leaderboard.position-changed"),

    GOAL_CANCELED("goalCanceled"),

    GOAL_CREATED("goalCreated"),

    GOAL_SUCCESSFUL("goalSuccess"),

    GOAL_UPDATED("goalUpdate"),

    SHARED_CHAT_UPDATE("inbox.update"),

    // GIFT
    CUSTOMIZABLE_GIFT("gift.send"),
    NEW_GIFTER_BONUS("newGifterBonus.sent"),
    DIAMOND_MILESTONE("diamondMilestone.reached"),

    SPOTLIGHTS_RANK_CHANGED("streamer.rank-changed"),
    SPOTLIGHTS_SCORE_INCREASED("streamer.score-increased"),

    SUBSCRIPTIONS_STREAMER_ABOUT_CHANGED("streamer.about-changed"),
    SUBSCRIPTIONS_STREAMER_SETTINGS_CHANGED("streamer.settings-changed"),

    VIP("vip"),

    // BINGO
    BINGO_STARTED("bingoStart"),
    BINGO_ENDED("bingoEnd"),
    BINGO_SLOT_FILLED("bingoSlotFilled")

    ;

    companion object {

        /**
         * Scans the constants in declaration order and returns the first whose apiValue equals
         * text. A null or any unmatched text gives UNKNOWN. For example, from("queueUpdate") is
         * NEXT_DATE_QUEUE_UPDATED, so moving the NEXT_GUEST block above NEXT_DATE would change
         * that result. JvmStatic lets Java call MessageType.from directly.
         */
        @JvmStatic
        fun from(text: String?): MessageType =
                MessageType.values().firstOrNull { it.apiValue == text } ?: UNKNOWN

    }

}
