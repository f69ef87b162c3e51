package io.wondrous.sns.profileresult

/**
 * The profile screen a profile action (follow, block, report) was taken from; put in the result
 * under "com.meetme.intent.extra.source".
 */
enum class UserProfileActionSource {
    MINI_PROFILE,
    STREAMER_PROFILE
}
