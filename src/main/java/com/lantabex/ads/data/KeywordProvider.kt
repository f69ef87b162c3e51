package com.lantabex.ads.data

/**
 * Targeting keywords for ad requests: [keywords] about the app and request, [userKeywords] about
 * the user (age, gender, consent), which may only be sent when the user's data may be used.
 */
interface KeywordProvider {
    val keywords: Map<String, String>
    val userKeywords: Map<String, String>
}
