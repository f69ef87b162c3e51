/*
 * Merges several keyword providers into one and rebuilds both maps on each read.
 */
package com.lantabex.ads.data

class CompositeKeywordsProvider(private val providers: List<KeywordProvider>) : KeywordProvider {

    constructor(vararg providers: KeywordProvider) : this(listOf(*providers))

    /**
     * On a duplicate key the later provider in the list wins, because associate keeps the last
     * pair.
     */
    override val keywords: Map<String, String>
        get() = providers.flatMap { it.keywords.entries }.associate { (k, v) -> k to v }

    override val userKeywords: Map<String, String>
        get() = providers.flatMap { it.userKeywords.entries }.associate { (k, v) -> k to v }
}
