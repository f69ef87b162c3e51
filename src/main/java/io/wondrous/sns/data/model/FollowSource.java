/*
 * Holds a set of string constants, referenced as FollowSource.NAME because annotation members are
 * implicitly public static final.
 */
package io.wondrous.sns.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention discards the annotation itself at compile time. The members are compile-time
 * constants and are inlined into code that uses them, so changing a value means recompiling its
 * callers.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FollowSource {
    String IN_APP_NOTIFICATIONS = "in_app_notifications";
    String LIVE_FAVORITE = "live_favorite";
    String BROADCAST_HEADER = "broadcast_header";
    String STREAMER_PROFILE_VIA_INACTIVE_STREAM = "streamer_profile_via_inactive_stream";
    String GUEST_FAVORITE = "guest_favorite";
    String LEADERBOARD_CONTEST = "contest_leaderboard";
    String TOP_DIAMONDS = "top_diamonds";
    /**
     * Both of these streamer-profile values end in "_leaderboard", while LEADERBOARD_CONTEST's
     * value starts with "contest_".
     */
    String STREAMER_PROFILE_VIA_LEADERBOARD_MOST_POPULAR = "streamer_profile_most_popular_leaderboard";
    String STREAMER_PROFILE_VIA_LEADERBOARD_TOP_DIAMONDS = "streamer_profile_top_diamonds_leaderboard";
    String MINI_PROFILE_SPOTLIGHTS_DETAILS = "miniprofile_via_spotlight_details";
    String STREAMER_PROFILE_VIA_ACTIVE_STREAM = "streamer_profile_via_active_stream";
    String MINI_PROFILE_STREAMER_OVERFLOW = "streamer_miniprofile_overflow";
    String STREAMER_PROFILE_VIA_SHARED_LINK = "streamer_profile_via_shared_link";
    String MINI_PROFILE_VIEWER_OVERFLOW = "viewer_miniprofile_overflow";
    /**
     * Values do not always follow the constant names: this one is "event_ribbon", and
     * MINI_PROFILE_VIA_BATTLES below is just "battle". Never build a value from a constant's name.
     */
    String ANNOUNCEMENT_RIBBON = "event_ribbon";
    String SPOTLIGHT_TOOLTIP = "spotlight_tooltip";
    String STREAMER_PROFILE_VIA_STREAMER_SEARCH = "searchresults_streamerprofile";
    String BATTLES_COOLDOWN = "battles_cooldown";
    String BATTLE_WINS = "battle_wins";
    String TOP_FANS_LIST_VIA_BATTLES = "top_fans_list_via_battle";
    String MINI_PROFILE_VIA_BATTLES = "battle";
    String MINI_PROFILE_VIA_STREAM_CHAT = "miniprofile_via_stream_chat";
    String MINI_PROFILE_VIA_VIEWERS_LIST = "miniprofile_via_stream_viewers_list";
    String MINI_PROFILE_VIA_STREAM_IN_TOP_3_FANS = "miniprofile_via_stream_top3_fans_in_stream";
    String STREAMER_PROFILE_VIA_BATTLE = "streamer_profile_via_active_battle";
    String MINI_PROFILE_VIA_STREAM_TOP_FANS_LIST = "miniprofile_via_stream_top_fans_list";
    /**
     * These two values use camelCase while the rest use snake_case, so match the exact strings.
     */
    String SUBSCRIBERS_LIST = "subscribersList";
    String SUBSCRIPTIONS_LIST = "subscriptionsList";
    String MINI_PROFILE_VIA_STREAMER_TOOLS_TOP_FANS = "miniprofile_via_streamer_tools_top_fans";
    String MINI_PROFILE_VIA_STREAMER_PROFILE_TOP_FANS = "miniprofile_via_streamer_profile_top_fans";
    String UNSUPPORTED_FEATURE = "unsupported_feature";
    String FAVORITES_TAB_SUGGESTION = "favorites_tab_suggestion";
    String EXPANDED_SHOWS_VIEW = "expanded_show_view";
    String BROADCAST_END_VIEWER = "end_stream_viewer";
    String BROADCAST_END_STREAMER = "end_stream_streamer";
    String BROADCAST_END_SUGGESTION = "end_stream_screen_suggestion";
    String BROADCAST_END_DEEPLINK = "stream_share_end_stream_viewer";
}
