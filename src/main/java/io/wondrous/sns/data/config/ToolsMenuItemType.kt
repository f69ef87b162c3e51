package io.wondrous.sns.data.config

/**
 * The items the tools menu can show, in the order the config lists them.
 */
enum class ToolsMenuItemType {
    BLOCK_LIST,
    BOUNCERS,
    BUY_CURRENCY,
    CHALLENGES,
    FAVORITES,
    ITEMS,
    MY_DATES,
    MY_DETAILS,
    MY_SUBSCRIPTIONS,
    MY_USER_ID,
    OVERFLOW,
    PARTNER_POLICY,
    RSVP_BADGE,
    SCHEDULE_SHOW,
    SEND_FEEDBACK,
    SOCIAL_MEDIA,
    STREAMER_HISTORY,
    STREAMER_RANK,
    STREAMER_STATS,
    SUBSCRIPTIONS,
    TERMS_OF_SERVICE,
    TOP_GIFTERS,
    VIEWER_LEVEL,
    VIP_STATUS
}
