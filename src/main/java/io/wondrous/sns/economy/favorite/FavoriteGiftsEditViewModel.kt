/*
 * Supplies the favorite-gifts editor with the favorite product SKUs for the assisted GiftSource
 * and the configured maximum selection count.
 */
package io.wondrous.sns.economy.favorite

import androidx.lifecycle.ViewModel
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.model.gifts.GiftSource
import io.reactivex.Observable

class FavoriteGiftsEditViewModel @AssistedInject constructor(
    configRepository: ConfigRepository,
    giftsRepository: GiftsRepository,
    @Assisted
    source: GiftSource
) : ViewModel() {

    val selectedProductSkus: Observable<List<String>> = giftsRepository.getFavoriteGiftProductSkus(source)

    /**
     * replay(1).refCount() shares one config subscription while observed and hands late
     * subscribers the last max count; it disconnects when no subscribers remain.
     */
    val maxSelectCount = configRepository.giftsConfig
        .map { it.favoritesConfig.maxCount }
        .replay(1)
        .refCount()

    @AssistedInject.Factory
    interface Factory {
        fun create(source: GiftSource): FavoriteGiftsEditViewModel
    }
}
