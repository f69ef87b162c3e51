/*
 * Holds one keyword and renders it as key:value, the form MopubKeywordUtils joins with commas; its
 * companion also names the locale, gender and age keys.
 */
package com.lantabex.ads.mopub

class MopubKeyword(val key: String, val value: String) {
    val pairFormat = "$key${KEYWORD_PAIR_SEPARATOR}$value"

    companion object {
        const val KEYWORD_DELIMITER = ","
        const val KEYWORD_PAIR_SEPARATOR = ":"

        const val LOCALE_KEY = "m_locale"
        const val GENDER_KEY = "m_gender"
        const val GENDER_VALUE_MALE = "m"
        const val GENDER_VALUE_FEMALE = "f"
        const val AGE_KEY = "m_age"
    }

    fun toPair() = key to value

    /**
     * Matches on key alone and returns the first hit.
     */
    fun findMatchingKeyword(keywords: List<MopubKeyword>): MopubKeyword? {
        return keywords.firstOrNull { it.key == key }
    }

    override fun toString(): String {
        return pairFormat
    }
}
