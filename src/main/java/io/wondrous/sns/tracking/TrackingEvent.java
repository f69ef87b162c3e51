/*
 * Each constant passes its label to the constructor, which keeps it in mEventName. The logger
 * reads the pair through the two SnsLoggedEvent getters. A few shared string keys for event params
 * are declared after the constants.
 */
package io.wondrous.sns.tracking;

import androidx.annotation.NonNull;

import io.wondrous.sns.logger.SnsLoggedEvent;

/**
 * The live features' tracked events. The symbol is the constant's name and the event name its
 * readable label.
 */
public enum TrackingEvent implements SnsLoggedEvent {
    /**
     * Every label here is its constant's name in title case, with spaces for underscores, e.g.
     * GIFT_SENT and "Gift Sent". A new constant should keep that pattern so labels stay
     * predictable.
     */
    ANNOUNCEMENT_ITEM_CLICK("Announcement Item Click"),
    BOTW_OPENED_LEADERBOARD_SCREEN("Botw Opened Leaderboard Screen"),
    BOTW_OPENED_MINIPROFILE_SCREEN("Botw Opened Miniprofile Screen"),
    BROADCAST_IMPRESSIONS("Broadcast Impressions"),
    CLICK_LINK_STREAMER_OFFLINE("Click Link Streamer Offline"),
    CONSUMABLES_ITEM_USED("Consumables Item Used"),
    DIAMOND_MILESTONE_DISMISSED("Diamond Milestone Dismissed"),
    DISPLAY_SUBSCRIBE_PROMPT("Display Subscribe Prompt"),
    DUPLICATE_CHAT_MESSAGE_SENT("Duplicate Chat Message Sent"),
    EARN_CREDITS_OPENED("Earn Credits Opened"),
    FACE_MASK_DOWNLOAD_FAILED("Face Mask Download Failed"),
    FAVORITE_BLAST_FAILED("Favorite Blast Failed"),
    FAVORITE_BLAST_SENT("Favorite Blast Sent"),
    FEED_TAB_CLICKED("Feed Tab Clicked"),
    GIFT_AUDIO_SETTING_TAPPED("Gift Audio Setting Tapped"),
    GIFT_MENU_OPENED_FROM_BATTLES("Gift Menu Opened From Battles"),
    GIFT_MENU_OPENED_FROM_CHAT("Gift Menu Opened From Chat"),
    GIFT_MENU_OPENED_FROM_GUEST("Gift Menu Opened From Guest"),
    GIFT_MENU_OPENED_FROM_VIDEO_CALL("Gift Menu Opened From Video Call"),
    GIFT_SENT("Gift Sent"),
    HEARTS_SENT("Hearts Sent"),
    HEARTS_SETTING_TAPPED("Hearts Setting Tapped"),
    LIVE_AD_END("Live Ad End"),
    LIVE_AD_TRIGGER("Live Ad Trigger"),
    LIVE_FACE_DETECTION("Live Face Detection"),
    /**
     * LIVE_FACE_DETECTION and this constant are separate events with separate labels and symbols.
     */
    LIVE_FACE_DETECTION_EVENT("Live Face Detection Event"),
    LIVE_FOLLOWERS("Live Followers"),
    LIVE_FOLLOWING("Live Following"),
    LIVE_ONBOARDING_NUE_STEP_COMPLETED("Live Onboarding Nue Step Completed"),
    LIVE_ONBOARDING_STREAMER_STEP_COMPLETED("Live Onboarding Streamer Step Completed"),
    LIVE_ONBOARDING_VIEWER_STEP_COMPLETED("Live Onboarding Viewer Step Completed"),
    LIVE_OPENED_GIFT_MENU("Live Opened Gift Menu"),
    LIVE_PHOTO_SENT("Live Photo Sent"),
    LIVE_START_BROADCAST("Live Start Broadcast"),
    LIVE_VIEW_BROADCAST("Live View Broadcast"),
    /**
     * The plain, detailed and detailed-end broadcast views are three distinct events.
     */
    LIVE_VIEW_BROADCAST_DETAILED("Live View Broadcast Detailed"),
    LIVE_VIEW_BROADCAST_DETAILED_END("Live View Broadcast Detailed End"),
    MAGIC_MENU_OPENED("Magic Menu Opened"),
    MERGE_BATTLE_CHAT_TAPPED("Merge Battle Chat Tapped"),
    ME_RECEIVED_DIAMONDS("Me Received Diamonds"),
    MUTE_TAPPED("Mute Tapped"),
    OPENED_STREAMER_PROFILE("Opened Streamer Profile"),
    PAYMENT_CONFIG_MISSING_WEBVIEW_URL("Payment Config Missing Webview Url"),
    PREMIUM_SUBSCRIPTION_OPENED("Premium Subscription Opened"),
    REMOVE_BOUNCER("Remove Bouncer"),
    SCHEDULED_SHOWS_ACTION_CLICKED("Scheduled Shows Action Clicked"),
    SCHEDULED_SHOWS_BROADCAST_STARTED("Scheduled Shows Broadcast Started"),
    SCHEDULED_SHOWS_CALENDAR_CLICKED("Scheduled Shows Calendar Clicked"),
    SCHEDULED_SHOWS_LIVE_OPENED("Scheduled Shows Live Opened"),
    SCHEDULED_SHOWS_TAB_SELECTED("Scheduled Shows Tab Selected"),
    SCREEN_ACTION("Screen Action"),
    SCREEN_VIEW_TRANSITION("Screen View Transition"),
    SOCIAL_MEDIA_CLICKS("Social Media Clicks"),
    STREAMER_OPEN_SHARE_PROMPT("Streamer Open Share Prompt"),
    STREAMER_TOOLS_OPENED_BLOCKED_USERS("Streamer Tools Opened Blocked Users"),
    STREAMER_TOOLS_OPENED_BOUNCERS("Streamer Tools Opened Bouncers"),
    STREAMER_TOOLS_OPENED_DIAMONDS("Streamer Tools Opened Diamonds"),
    STREAMER_TOOLS_OPENED_FAVORITES("Streamer Tools Opened Favorites"),
    STREAMER_TOOLS_OPENED_STREAMER_LEVEL_PROGRESS("Streamer Tools Opened Streamer Level Progress"),
    STREAMER_TOOLS_OPENED_STREAM_HISTORY("Streamer Tools Opened Stream History"),
    STREAMER_TOOLS_OPENED_TOP_FANS("Streamer Tools Opened Top Fans"),
    STREAM_MIRRORING_SETTING_TAPPED("Stream Mirroring Setting Tapped"),
    SUBSCRIBED_AFTER_PROMPT("Subscribed After Prompt"),
    TOOLS_MENU_ITEM_INTERACTION("Tools Menu Item Interaction"),
    UNFOLLOWED("Unfollowed"),
    /**
     * The semicolon closes the constant list. The static fields below are shared values, not
     * events.
     */
    UPCOMING_SHOWS_FAVORITE("Upcoming Shows Favorite");

    /** Bundle key of the gender a tracked event refers to. */
    public static final String KEY_GENDER = "gender";

    /** Sources of a broadcast or profile opened from an announcement. */
    public static final String SOURCE_ANNOUNCEMENT = "announcement";
    /**
     * Further source values beside SOURCE_ANNOUNCEMENT; each is a plain string, so callers match
     * them by exact text.
     */
    public static final String SOURCE_ANNOUNCEMENT_SHOW = "announcement_show";
    public static final String SOURCE_ANNOUNCEMENT_DIRECT = "announcement_direct";

    /**
     * Set once per constant by the constructor and never changed afterwards.
     */
    private final String mEventName;

    /**
     * Enum constructors are implicitly private, so only the constants above reach this.
     */
    TrackingEvent(String eventName) {
        mEventName = eventName;
    }

    @NonNull
    @Override
    public String getSymbol() {
        // name() is the declared identifier. Renaming a constant changes the symbol sent with its
        // events, while reordering constants does not.
        return name();
    }

    @NonNull
    @Override
    public String getEventName() {
        // Returns the label exactly as given in the constant's declaration.
        return mEventName;
    }
}
