/*
 * Static helpers, callable from Java, that read, change and write back a MoPubView's keyword
 * string, user data keyword string or local extras map. Merging and removing keywords is left to
 * MopubKeywordUtils, and a null current string is treated as empty.
 */
package com.lantabex.ads.mopub

import androidx.annotation.RestrictTo

import com.mopub.mobileads.MoPubView

public class MopubViewUtils {
    public companion object {
        @JvmStatic
        public fun attachKeywords(view: MoPubView, keywords: List<MopubKeyword>) {
            var keywordsString = view.getKeywords() ?: ""

            view.setKeywords(MopubKeywordUtils.addKeywordsToString(keywordsString, keywords))
        }

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        @JvmStatic
        public fun attachKeywords(view: MoPubView, keywords: Map<String, String>) {
            // Turns each map entry into a MopubKeyword in the map's iteration order, then reuses
            // the list overload.
            val toAttach = mutableListOf<MopubKeyword>()

            for ((name, value) in keywords) {
                toAttach.add(MopubKeyword(name, value))
            }

            attachKeywords(view, toAttach)
        }

        @JvmStatic
        public fun detachKeywords(view: MoPubView, keywords: List<MopubKeyword>) {
            var keywordsString = view.getKeywords() ?: ""

            view.setKeywords(MopubKeywordUtils.removeKeywordsFromString(keywordsString, keywords))
        }

        @JvmStatic
        public fun attachUserKeywords(view: MoPubView, keywords: List<MopubKeyword>) {
            var userDataKeywords = view.getUserDataKeywords() ?: ""

            view.setUserDataKeywords(MopubKeywordUtils.addKeywordsToString(userDataKeywords, keywords))
        }

        @JvmStatic
        public fun detachUserKeywords(view: MoPubView, keywords: List<MopubKeyword>) {
            var userDataKeywords = view.getUserDataKeywords() ?: ""

            view.setUserDataKeywords(MopubKeywordUtils.removeKeywordsFromString(userDataKeywords, keywords))
        }

        @JvmStatic
        public fun attachLocalExtras(view: MoPubView, extrasToAttach: List<Pair<String, Any>>) {
            // Entries are written into the map returned by getLocalExtras, which is then set back;
            // a later pair with the same key overwrites an earlier one.
            val localExtras = view.getLocalExtras() as MutableMap<String, Any>

            for ((key, value) in extrasToAttach) {
                localExtras[key] = value
            }

            view.setLocalExtras(localExtras)
        }

        @JvmStatic
        public fun detachLocalExtras(view: MoPubView, extrasToDetach: List<Pair<String, Any>>) {
            val localExtras = view.getLocalExtras() as MutableMap<String, Any>

            // Only the keys are used and the paired values are ignored; removing a key that is not
            // present changes nothing.
            for ((key, _) in extrasToDetach) {
                localExtras.remove(key)
            }

            view.setLocalExtras(localExtras)
        }
    }
}
