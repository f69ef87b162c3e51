/*
 * Computes where ads sit in a combined list of content and ads: the first ad at firstAdIndex, then
 * one after every interval content items, at most adCountLimit in all. Ad i sits at combined
 * position firstAdIndex + i*(interval+1), just before content index firstAdIndex + i*interval.
 */
package com.lantabex.ads.inline

class InlineAdPositioning(val firstAdIndex: Int, val interval: Int,
                          val adCountLimit: Int = Int.MAX_VALUE) {

    init {
        if (firstAdIndex < 0) {
            throw IllegalArgumentException("First inline ad position must be at least 0.")
        }

        if (interval < 1) {
            throw IllegalArgumentException("Inline ad positioning interval must be at least 1.")
        }
    }

    fun allAdIndexes(contentSize: Int): Array<Int> {
        // A list exactly firstAdIndex long still gets the first ad, placed after all content.
        return if (contentSize == firstAdIndex) {
            arrayOf(firstAdIndex)
        } else {
            getAdIndexesForContentRange(-1, contentSize - 1)
        }
    }

    fun getAdIndexesForContentRange(startContentIndex: Int, endContentIndex: Int): Array<Int> {
        return when {
            // Returns the ads whose content index lies in (start, end]; with firstAdIndex 2 and
            // interval 3, the range (3, 9] gives [6, 10].
            endContentIndex < firstAdIndex || endContentIndex - startContentIndex < 1 -> {
                arrayOf()
            }

            else -> {
                // Number of ads at or before startContentIndex, which also counts against the
                // limit.
                val pastContentAdCount = if (startContentIndex < firstAdIndex) 0
                    else (startContentIndex - firstAdIndex) / interval + 1
                val limitedAdCountRemaining = adCountLimit - pastContentAdCount
                when {
                    limitedAdCountRemaining <= 0 -> arrayOf()
                    startContentIndex < firstAdIndex -> {
                        Array(
                            Math.min(limitedAdCountRemaining,
                                (endContentIndex - firstAdIndex) / interval + 1)
                        ) { i ->
                            firstAdIndex + (i * (interval + 1))
                        }
                    }
                    else -> {
                        // Combined position of the first ad after startContentIndex.
                        val startAdIndexCount = firstAdIndex + (pastContentAdCount * (interval + 1))
                        // floor rounds a negative span down, so a first remaining ad past
                        // endContentIndex yields a count of zero.
                        val adCount = Math.min(
                            limitedAdCountRemaining,
                            Math.floor(((endContentIndex + pastContentAdCount) - startAdIndexCount).toDouble() / (interval)
                            ).toInt() + 1
                        )
                        Array(adCount) { i -> (i * (interval + 1)) + startAdIndexCount }
                    }
                }
            }
        }
    }

}
