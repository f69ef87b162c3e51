/*
 * Returns empty maps for both keyword sets, so requests carry no targeting keywords.
 */
package com.lantabex.ads.data

/**
 * Gives no keywords.
 */
object NoOpKeywordProvider : KeywordProvider {
    override val keywords: Map<String, String> = emptyMap()
    override val userKeywords: Map<String, String> = emptyMap()
}
