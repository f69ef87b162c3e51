/*
 * Holds the string ids for buttons on the live video screen, grouped as streamer, viewer and
 * overflow ids, along with default display orders for several screen modes. Each default order is
 * a list of these ids, so code that sorts or filters buttons compares plain strings. Some ids in
 * different groups have the same value, so a list cannot tell which group an entry came from.
 */
package io.wondrous.sns.data.config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * All members are static constants and lists. The class has no state of its own.
 */
public final class LiveVideoButtons {

    /**
     * This id appears in none of the default orders below.
     */
    public static final String STREAMER_UNKNOWN_BTN = "unknown";
    public static final String STREAMER_BATTLES_BTN = "battles";
    public static final String STREAMER_NEXT_DATE_BTN = "nextDate";
    public static final String STREAMER_MAGIC_MENU_BTN = "magicMenu";
    public static final String STREAMER_GUEST_BTN = "guest";
    public static final String STREAMER_CAMERA_BTN = "camera";
    public static final String STREAMER_POLLS_BTN = "polls";
    public static final String STREAMER_RANK_BTN = "rank";
    public static final String STREAMER_OVERFLOW_BTN = "overflow";
    public static final String STREAMER_FAVORITE_BLAST_BTN = "favoriteBlast";
    public static final String STREAMER_GOALS_BTN = "goals";
    public static final String STREAMER_CHALLENGES_BTN = "challenges";
    public static final String STREAMER_HEARTS_BTN = "hearts";
    public static final String STREAMER_GIFT_AUDIO_BTN = "giftAudio";
    public static final String STREAMER_NEXT_DATE_PROMPTS_BTN = "nextDatePrompts";
    public static final String STREAMER_NEXT_DATE_SETTINGS_BTN = "nextDateSettings";
    public static final String STREAMER_NEXT_GUEST_SETTINGS_BTN = "nextGuestSettings";
    public static final String STREAMER_NEXT_GUEST_BTN = "nextGuest";
    /**
     * Has the same value as OVERFLOW_ITEMS_BTN, just as the leaderboard, guest and challenges ids
     * match their overflow counterparts.
     */
    public static final String STREAMER_ITEMS_BTN = "items";
    public static final String STREAMER_LEADERBOARD_BTN = "leaderboard";
    public static final String STREAMER_SETTINGS_BTN = "streamerSettings";
    public static final String STREAMER_MUTE_BTN = "mute";
    public static final String STREAMER_MIRROR_PREVIEW_STREAM = "mirror";
    public static final String STREAMER_MERGE_BATTLE_CHATS = "mergeBattleChat";
    public static final String STREAMER_SUBSCRIPTIONS = "subscriptions";
    public static final String STREAMER_SUBSCRIBERS_ONLY_CHAT = "subscriberOnlyChat";
    public static final String STREAMER_STREAM_TAGGING = "streamTagging";
    public static final String STREAMER_EDIT_DESCRIPTION = "editDescription";

    /**
     * Viewer ids use underscores while streamer ids use camel case, so the two styles have to be
     * matched exactly when comparing.
     */
    public static final String VIEWER_FREE_GIFT_BTN = "free_gift";
    public static final String VIEWER_WATCH_VIDEO_BTN = "watch_video";
    public static final String VIEWER_BUTTON_EXTENSION = "viewer_button_extension";
    public static final String VIEWER_CONTESTS = "viewer_contests";
    public static final String VIEWER_NEXT_DATE_JOIN_BTN = "next_date_join";
    public static final String VIEWER_NEXT_GUEST_JOIN_BTN = "next_guest_join";

    public static final String OVERFLOW_ITEMS_BTN = "items";
    public static final String OVERFLOW_LEADERBOARD_BTN = "leaderboard";
    public static final String OVERFLOW_LEVEL_BTN = "level";
    public static final String OVERFLOW_GUEST_BTN = "guest";
    public static final String OVERFLOW_SHARE_BTN = "share";
    public static final String OVERFLOW_CHALLENGES_BTN = "challenges";
    public static final String OVERFLOW_VIP_BTN = "vip";

    public static final String CONSUMABLES_FEEDBACK_BTN = "consumablesFeedback";
    /**
     * The lists are wrapped as unmodifiable, so calling add or remove on them throws
     * UnsupportedOperationException. Code that needs a changed order has to copy the list first.
     * In this order, battles comes first and favoriteBlast comes eighth.
     */
    public static List<String> STREAMER_BUTTONS_DEFAULT_SORT = Collections.unmodifiableList(Arrays.asList(
            STREAMER_BATTLES_BTN, STREAMER_NEXT_DATE_BTN, STREAMER_MAGIC_MENU_BTN, STREAMER_GUEST_BTN, STREAMER_CAMERA_BTN, STREAMER_POLLS_BTN, STREAMER_RANK_BTN, STREAMER_FAVORITE_BLAST_BTN));
    /**
     * The overflow and settings defaults for streamers are empty, so with no other order applied
     * these menus list no buttons.
     */
    public static List<String> STREAMER_OVERFLOW_BUTTONS_DEFAULT_SORT = Collections.emptyList();
    public static List<String> STREAMER_SETTINGS_BUTTONS_DEFAULT_SORT = Collections.emptyList();

    public static List<String> BATTLES_STREAMER_BUTTONS_DEFAULT_SORT = Collections.unmodifiableList(Arrays.asList(
            STREAMER_MAGIC_MENU_BTN, STREAMER_CAMERA_BTN, STREAMER_RANK_BTN));
    public static List<String> NEXT_DATE_STREAMER_BUTTONS_DEFAULT_SORT = Collections.unmodifiableList(Arrays.asList(
            STREAMER_NEXT_DATE_SETTINGS_BTN, STREAMER_NEXT_DATE_PROMPTS_BTN, STREAMER_CAMERA_BTN, STREAMER_RANK_BTN));
    public static List<String> NEXT_GUEST_STREAMER_BUTTONS_DEFAULT_SORT = Collections.unmodifiableList(Arrays.asList(
            STREAMER_NEXT_GUEST_SETTINGS_BTN, STREAMER_CAMERA_BTN, STREAMER_RANK_BTN));
    /**
     * Unlike the other streamer orders, the polls order includes mute and overflow and does not
     * include rank.
     */
    public static List<String> POLLS_STREAMER_BUTTONS_DEFAULT_SORT = Collections.unmodifiableList(Arrays.asList(
            STREAMER_MAGIC_MENU_BTN, STREAMER_CAMERA_BTN, STREAMER_MUTE_BTN, STREAMER_OVERFLOW_BTN));

    public static List<String> VIEWERS_OVERFLOW_MENU_DEFAULT_SORT = Collections.unmodifiableList(
            Arrays.asList(OVERFLOW_LEVEL_BTN, OVERFLOW_GUEST_BTN, OVERFLOW_SHARE_BTN, OVERFLOW_LEADERBOARD_BTN));
    /**
     * This order is the viewer overflow order without the guest entry: level, share and
     * leaderboard.
     */
    public static List<String> BATTLES_VIEWERS_BUTTONS_DEFAULT_SORT = Collections.unmodifiableList(
            Arrays.asList(OVERFLOW_LEVEL_BTN, OVERFLOW_SHARE_BTN, OVERFLOW_LEADERBOARD_BTN));


    /**
     * This list mixes streamer ids with the overflow vip id. Because the items and leaderboard
     * values are shared with the overflow group, this order works the same whichever group the ids
     * are taken from.
     */
    public static List<String> POLLS_STREAMER_OVERFLOW_BUTTONS_DEFAULT_SORT = Collections.unmodifiableList(
            Arrays.asList(STREAMER_ITEMS_BTN, STREAMER_LEADERBOARD_BTN, STREAMER_SETTINGS_BTN, STREAMER_EDIT_DESCRIPTION, STREAMER_FAVORITE_BLAST_BTN, OVERFLOW_VIP_BTN));
    public static List<String> POLLS_STREAMER_SETTINGS_BUTTONS_DEFAULT_SORT = Collections.unmodifiableList(
            Arrays.asList(STREAMER_GIFT_AUDIO_BTN, STREAMER_HEARTS_BTN));
}
