/*
 * Declares the allowed verification badge type strings, with a runtime membership check against
 * them.
 */
package io.wondrous.sns.data.verification.badge

import androidx.annotation.StringDef

/**
 * Lint uses the StringDef list to flag string values outside these five constants wherever the
 * annotation is applied.
 */
@StringDef(value = [VerificationBadgeType.UNKNOWN,
    VerificationBadgeType.LIVENESS,
    VerificationBadgeType.AGE,
    VerificationBadgeType.PHOTO_ID,
    VerificationBadgeType.CATPHISHING
])
/**
 * With SOURCE retention the annotation is gone at runtime, so isValid is the only runtime check.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class VerificationBadgeType {
    companion object {
        const val UNKNOWN = "unknown"
        const val LIVENESS = "liveness"
        const val AGE = "age"
        const val PHOTO_ID = "photo_id"
        const val CATPHISHING = "catphishing"

        private val KNOWN_TYPES =
            listOf(
                UNKNOWN,
                LIVENESS,
                AGE,
                PHOTO_ID,
                CATPHISHING
            )

        /**
         * The match is exact and case-sensitive, so "Age" is rejected; "unknown" counts as valid.
         */
        fun isValid(type: String): Boolean = type in KNOWN_TYPES
    }
}
