/*
 * True when the icons should animate and the gift menu is closed.
 */
package io.wondrous.sns.battles

internal object GiftsUpdatedShowAndNotOpened : (Boolean, Boolean) -> Boolean {
    override fun invoke(show: Boolean, isMenuOpened: Boolean): Boolean {
        return show && !isMenuOpened
    }
}
