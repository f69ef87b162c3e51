/*
 * Ignores its Unit input and always returns the favorite flag fixed at construction.
 */
package io.wondrous.sns.feed2

private class FavoriteUserFunction(private val isFavorite: Boolean) : Function1<Unit, Boolean> {
    override operator fun invoke(it: Unit): Boolean = isFavorite
}
