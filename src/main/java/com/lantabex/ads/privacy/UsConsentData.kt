/*
 * Holds a version with three nullable US privacy flags, parses a four-character string into them
 * and rebuilds that string, so "1YN-" round-trips while an unknown flag character such as X comes
 * back as -.
 */
package com.lantabex.ads.privacy

data class UsConsentData(
    val version: Int = VERSION,
    val noticeGiven: Boolean? = null,
    val optOut: Boolean? = null,
    val lspa: Boolean? = null
) {

    // Version digit followed by the notice, opt-out and LSPA flags as Y, N or -
    val asUsConsentString: String =
        version.toString() + noticeGiven.asChar + optOut.asChar + lspa.asChar

    companion object {

        private const val VERSION = 1

        fun from(iabUsPrivacyString: String?): UsConsentData? {
            if (iabUsPrivacyString == null) return null
            if (iabUsPrivacyString.length != 4) return null
            // Only the first character of the version text is compared, so any other leading
            // character yields null.
            if (iabUsPrivacyString[0] != VERSION.toString()[0]) return null
            return UsConsentData(
                version = VERSION,
                noticeGiven = iabUsPrivacyString[1].asBoolean,
                optOut = iabUsPrivacyString[2].asBoolean,
                lspa = iabUsPrivacyString[3].asBoolean
            )
        }
    }

}

/**
 * Any character other than Y or N, including -, maps to null.
 */
private val Char.asBoolean: Boolean?
    get() = when (this) {
        'Y' -> true
        'N' -> false
        else -> null
    }
private val Boolean?.asChar: String
    get() = when (this) {
        true -> "Y"
        false -> "N"
        else -> "-"
    }
