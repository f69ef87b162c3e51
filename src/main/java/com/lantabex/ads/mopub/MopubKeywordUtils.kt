/*
 * Converts between MoPub keyword strings like "a:1,b:2" and MopubKeyword lists, and merges or
 * removes keywords by key. Add and remove each parse the string, edit the list and join it again.
 */
package com.lantabex.ads.mopub

import android.text.TextUtils

class MopubKeywordUtils {
    companion object {
        /**
         * Takes the keywords string already present, as well as a list of keywords to add to the string.
         * Any conflicting keywords present will have their value replaced, while the rest will appear
         * in the order as was provided before them (with new keywords being appended after).
         */
        fun addKeywordsToString(keywordsString: String, keywordsToAdd: List<MopubKeyword>): String {
            val oldKeywords = toKeywordsList(keywordsString)
            val oldKeywordsToChange = mutableListOf<MopubKeyword>()
            val newKeywords = mutableListOf<MopubKeyword>()

            // Sorts the input into replacements for keys already present and keywords that are
            // new; a new key given twice is appended twice.
            keywordsToAdd.forEach {
                val matchingKey = it.findMatchingKeyword(oldKeywords)
                if (matchingKey == null) {
                    newKeywords.add(it)
                } else {
                    oldKeywordsToChange.add(it)
                }
            }

            // Example: old "a:1,b:2" with [b:9, c:3] gives "a:1,b:9,c:3"; if an existing key is
            // given twice, the first replacement wins.
            val resultKeywords = oldKeywords.map {
                val matchingKey = it.findMatchingKeyword(oldKeywordsToChange)
                matchingKey ?: it
            } + newKeywords

            return toKeywordsString(resultKeywords)
        }

        fun removeKeywordsFromString(keywordsString: String, keywordsToRemove: List<MopubKeyword>): String {
            val oldKeywords = toKeywordsList(keywordsString)
            val newKeywords = mutableListOf<MopubKeyword>()
            oldKeywords.forEach {
                val matchingKey = it.findMatchingKeyword(keywordsToRemove)
                if (matchingKey == null) {
                    newKeywords.add(it)
                }
            }
            return toKeywordsString(newKeywords)
        }

        /**
         * An empty string yields an empty list, because TextUtils.split returns no pieces for
         * empty text; each piece is split at the colon into key and value.
         */
        fun toKeywordsList(keywordsString: String): List<MopubKeyword> {
            val keywordPairStrings = TextUtils.split(keywordsString, MopubKeyword.KEYWORD_DELIMITER)
            return keywordPairStrings.map {
                val keywordPair = TextUtils.split(it, MopubKeyword.KEYWORD_PAIR_SEPARATOR)
                MopubKeyword(keywordPair[0], keywordPair[1])
            }
        }

        /**
         * Joins with commas and no trailing delimiter; an empty list gives an empty string.
         */
        fun toKeywordsString(keywords: List<MopubKeyword>): String {
            val stringBuilder = StringBuilder()
            keywords.forEachIndexed { index, mopubKeyword ->
                if (index != 0) {
                    stringBuilder.append(MopubKeyword.KEYWORD_DELIMITER)
                }
                stringBuilder.append(mopubKeyword.pairFormat)
            }

            return stringBuilder.toString()
        }
    }
}
