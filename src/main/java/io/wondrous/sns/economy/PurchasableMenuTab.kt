/*
 * Maps string tab identifiers to menu tabs, each paired with a string resource for its title.
 * Lookup by identifier falls back to UNKNOWN, so callers always get a tab back, either directly or
 * wrapped in a Maybe.
 */
package io.wondrous.sns.economy

import androidx.annotation.StringRes
import sns.core.R
import io.reactivex.Maybe

enum class PurchasableMenuTab(val tabId: String, @StringRes val titleResId: Int) {

    POPULAR("popular", R.string.sns_tab_title_popular),
    EXCLUSIVE("exclusive", R.string.sns_tab_title_exclusive),
    PREMIUM("premium", R.string.sns_tab_title_premium),
    RECENT("recent", R.string.sns_tab_title_recent),
    GLOBAL("global", R.string.sns_tab_title_global),
    MYSTERY("mystery", R.string.sns_tab_title_mystery),
    KEY("key", R.string.sns_tab_title_key),
    CONTEST("contest", R.string.sns_tab_title_contest),
    ITEMS("items", R.string.sns_tab_title_items),
    BADGES("badges", R.string.sns_tab_title_badges),
    SPECIAL("special", R.string.sns_tab_title_special),
    TESTING("testing", R.string.sns_tab_title_testing),
    UNKNOWN("unknown", sns.common.ui.R.string.sns_empty),
    VAULT("vault", R.string.sns_name_vault);

    companion object {
        @JvmStatic
        fun fromIdMaybe(id: String): Maybe<PurchasableMenuTab> {
            // The lookup runs at subscription time, and because fromId never returns null the
            // Maybe always emits a tab rather than completing empty.
            return Maybe.fromCallable { fromId(id) }
        }

        @JvmStatic
        fun fromId(id: String): PurchasableMenuTab {
            // Matching is an exact, case-sensitive comparison against each tabId in declaration
            // order; an identifier like "Popular" yields UNKNOWN.
            return values().find { it.tabId == id } ?: UNKNOWN
        }
    }
}
