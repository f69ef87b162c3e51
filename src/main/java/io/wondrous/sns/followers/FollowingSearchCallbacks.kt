package io.wondrous.sns.followers

import com.jakewharton.rxbinding3.InitialValueObservable

/**
 * The search view a favorites list shares with the screen that hosts it.
 */
interface FollowingSearchCallbacks {

    fun showSearchView()

    fun hideSearchView()

    fun isSearchViewVisible(): Boolean

    fun setSearchViewHint(hint: String)

    /**
     * The search text as it is typed; null while the host has no search view.
     */
    fun searchViewQueryTextChanges(): InitialValueObservable<CharSequence>?
}
