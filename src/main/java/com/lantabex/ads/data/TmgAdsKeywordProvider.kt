/*
 * Collects targeting keywords that the user sets at runtime. Each setter overwrites one key, and
 * clearAll empties them all.
 */
package com.lantabex.ads.data

class TmgAdsKeywordProvider : KeywordProvider {

    enum class Gender { MALE, FEMALE, NON_BINARY, UNKNOWN }

    companion object {
        const val USER_PARAM_GENDER = "tmg_ads_gender"
        const val USER_PARAM_USER_AGE = "tmg_ads_user_age"
        const val USER_PARAM_CONSENT = "consent_status"
        const val FIRST_REQUEST = "first_request"
    }

    override val keywords: Map<String, String> = mapOf()

    private val userSetKeywords = mutableMapOf<String, String>()
    /**
     * This is the same map instance, so later setter calls show through this view.
     */
    override val userKeywords: Map<String, String> = userSetKeywords

    fun clearAll() {
        userSetKeywords.clear()
    }

    fun setGender(gender: Gender) {
        // The value is stored as the enum constant name, for example FEMALE.
        userSetKeywords[USER_PARAM_GENDER] = gender.name
    }

    fun setUserAge(age: Int) {
        // An age of 25 is stored as the string "25".
        userSetKeywords[USER_PARAM_USER_AGE] = age.toString()
    }

    fun setConsentStatus(consent: String) {
        userSetKeywords[USER_PARAM_CONSENT] = consent
    }
}
