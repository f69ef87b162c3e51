package com.selvetor.sns.features

/**
 * The optional parts of the live module that a host app can switch on.
 */
enum class SnsFeature {
    CHALLENGES,
    CONTESTS,
    LAST_WEEKS_TOP_FANS,
    LBAH_STATE,
    LEVELS,
    LIVE_VERIFICATION,
    MULTI_GUEST,
    NEXT_DATE,
    NEXT_GUEST,
    PROFILE_ROADBLOCK,
    SAFETY_PLEDGE,
    STREAMER_SUBSCRIPTIONS,
    STREAM_TAGGING,
    TABBED_ACCOUNT_RECHARGE,
    TOOLS_MY_DETAILS,
    VIDEO_CALL,
}
