/*
 * Entries a favorite-gifts list can show: a gift product, a placeholder, add and edit controls in
 * full and minimized forms, or a text resource.
 */
package sns.live.gifts.favorite

import androidx.annotation.StringRes
import io.wondrous.sns.data.model.VideoGiftProduct

sealed class FavoriteGiftsItem {
    data class Gift(val product: VideoGiftProduct) : FavoriteGiftsItem()
    object Placeholder : FavoriteGiftsItem()
    object Add : FavoriteGiftsItem()
    object AddMinimize : FavoriteGiftsItem()
    object Edit : FavoriteGiftsItem()
    object EditMinimize : FavoriteGiftsItem()
    data class Text(@StringRes val textResId: Int) : FavoriteGiftsItem()
}
