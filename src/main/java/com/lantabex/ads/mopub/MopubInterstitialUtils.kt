/*
 * Static helpers, callable from Java, that add or remove keywords and local extras on a
 * MoPubInterstitial. The keyword methods read the current string, treating null as empty, rebuild
 * it through MopubKeywordUtils and write it back. The extras methods edit the view's map in place
 * and then set it again.
 */
package com.lantabex.ads.mopub

import com.mopub.mobileads.MoPubInterstitial

class MopubInterstitialUtils {
    companion object {
        @JvmStatic
        fun attachKeywords(view: MoPubInterstitial, keywords: List<MopubKeyword>) {
            val oldKeywordsString = view.keywords ?: ""
            view.keywords = MopubKeywordUtils.addKeywordsToString(oldKeywordsString, keywords)
        }

        @JvmStatic
        fun attachUserKeywords(view: MoPubInterstitial, keywords: List<MopubKeyword>) {
            val oldKeywordsString = view.userDataKeywords ?: ""
            view.userDataKeywords = MopubKeywordUtils.addKeywordsToString(oldKeywordsString, keywords)
        }

        @JvmStatic
        fun attachLocalExtras(view: MoPubInterstitial, extrasToAttach: List<Pair<String, Any>>) {
            // Later pairs with the same key overwrite earlier ones and existing entries.
            val oldLocalExtras = view.localExtras as MutableMap<String, Any>
            extrasToAttach.forEach {
                oldLocalExtras[it.first] = it.second
            }
            view.localExtras = oldLocalExtras
        }

        /**
         * Removal matches by key only, so the values of the given keywords are ignored.
         */
        @JvmStatic
        fun detachKeywords(view: MoPubInterstitial, keywords: List<MopubKeyword>) {
            val oldKeywordsString = view.keywords ?: ""
            view.keywords = MopubKeywordUtils.removeKeywordsFromString(oldKeywordsString, keywords)
        }

        @JvmStatic
        fun detachUserKeywords(view: MoPubInterstitial, keywords: List<MopubKeyword>) {
            val oldKeywordsString = view.userDataKeywords ?: ""
            view.userDataKeywords = MopubKeywordUtils.removeKeywordsFromString(oldKeywordsString, keywords)
        }

        @JvmStatic
        fun detachLocalExtras(view: MoPubInterstitial, extrasToDetach: List<Pair<String, Any>>) {
            val oldLocalExtras = view.localExtras as MutableMap<String, Any>
            extrasToDetach.forEach {
                // Only the key of each pair is used to remove an entry.
                oldLocalExtras.remove(it.first)
            }
            view.localExtras = oldLocalExtras
        }
    }
}
