/*
 * Passes a Boolean through unchanged, so true yields true and false yields false.
 */
package io.wondrous.sns.feed2

private object FavoritedFunction : Function1<Boolean, Boolean> {
    override operator fun invoke(it: Boolean): Boolean = it
}
