/*
 * Internal string constants for the verification badge type values.
 */
package io.wondrous.sns.api.parse.model

class ParseSnsVerificationBadge {

    internal companion object {
        const val TYPE_CATPHISHING = "face_catphishing"
        const val TYPE_LIVENESS = "face_liveness"
        const val TYPE_AGE = "face_age"
        const val TYPE_PHOTO_ID = "photo_id_age"
    }

}
