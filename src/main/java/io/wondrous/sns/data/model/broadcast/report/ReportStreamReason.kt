/*
 * Lists reasons for reporting a stream, each paired with a consulValue string. Being Parcelable
 * lets a reason travel in Android bundles.
 */
package io.wondrous.sns.data.model.broadcast.report

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
enum class ReportStreamReason(
    val consulValue: String
) : Parcelable {

    UNDER_AGE_REASON("underAgeUser"),
    SEXUAL_CONTENT("sexualContent"),
    BULLYING_HATE_SPEECH("bullyingHateSpeech"),
    ILLEGAL_ACTIVITY("illegalActivity"),
    SELF_HARM("selfHarm"),
    ILLEGAL_CONTENT("illegalContent"),
    OTHER("other");

    companion object {
        /**
         * Exact, case-sensitive match on consulValue: "selfHarm" gives SELF_HARM, while "SelfHarm"
         * or an unknown string gives OTHER, never null.
         */
        @JvmStatic
        fun fromConsul(value: String) = values()
            .find { it.consulValue == value }
            ?: OTHER
    }
}
