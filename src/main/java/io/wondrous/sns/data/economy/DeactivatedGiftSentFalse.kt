/*
 * A gift-refresh predicate that ignores its GiftsRefreshedStatus and always returns false.
 */
package io.wondrous.sns.data.economy

private object DeactivatedGiftSentFalse : (GiftsRefreshedStatus) -> Boolean {
    override operator fun invoke(it: GiftsRefreshedStatus): Boolean = false
}
