/*
 * Negates the favorites enabled flag of the gifts config.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.GiftsConfig

internal object IsFavoriteGiftDisabled : (GiftsConfig) -> Boolean {
    override fun invoke(it: GiftsConfig) = !it.favoritesConfig.enabled
}
