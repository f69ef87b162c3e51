/*
 * Groups placement keys for the verification badge as constants in the companion of an annotation
 * that takes no parameters. Newer keys are strings, while the deprecated keys are integers, so a
 * caller must not treat both kinds as one type.
 */
package io.wondrous.sns.data.verification.badge

/**
 * With SOURCE retention the annotation is dropped at compile time, so it cannot be read by
 * reflection at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class VerificationBadgePlacement() {

    companion object {

        @Deprecated("Will be removed from the library")
        const val NONE = 0
        /**
         * INTRO is the string key, distinct from the deprecated integer INTRODUCTION, so code
         * moving off the integer keys must compare against this string.
         */
        const val INTRO = "introduction"
        @Deprecated("Will be removed from the library")
        const val INTRODUCTION = 1
        @Deprecated("Will be removed from the library")
        const val LOCALS = 2
        @Deprecated("Will be removed from the library")
        const val FULL_PROFILE = 3
        @Deprecated("Will be removed from the library")
        const val FULL_PROFILE_SELF = 4
        @Deprecated("Will be removed from the library")
        const val ME_MENU = 5
        @Deprecated("Will be removed from the library")
        const val CHAT = 6
        @Deprecated("Will be removed from the library")
        const val NOTIFICATIONS = 7
        @Deprecated("Will be removed from the library")
        const val PROFILE_VIEWS = 8
        const val MINI_PROFILE = "miniProfile"
        const val STREAMER_PROFILE = "streamerProfile"
        const val REQUEST_INBOX = "request_inbox"
        const val TOP_PICKS = "topPicks"
        const val FANS = "fans"
        const val FAVORITES = "favorites"
        @Deprecated("Will be removed from the library")
        const val MATCHES = 13
        @Deprecated("Will be removed from the library")
        const val PHOTO_VIEWS = 14

    }
}
