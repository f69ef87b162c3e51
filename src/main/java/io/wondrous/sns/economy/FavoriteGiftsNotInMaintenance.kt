/*
 * Returns true exactly when the maintenance flag is false.
 */
package io.wondrous.sns.economy

internal object FavoriteGiftsNotInMaintenance : (Boolean) -> Boolean {

    override fun invoke(maintenance: Boolean) = !maintenance
}
