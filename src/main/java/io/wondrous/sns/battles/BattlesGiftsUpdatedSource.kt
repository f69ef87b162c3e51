/*
 * Streams whether the battles gift icons should animate. Each refreshed-gifts status, subscribed
 * on the io scheduler, becomes an animate flag, which is true only if the latest
 * battleGiftMenuOpened value is false.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.gifts.GiftSource
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

internal class BattlesGiftsUpdatedSource(private val viewModel: BattlesViewModel) : () -> Observable<Boolean> {
    override fun invoke(): Observable<Boolean> {
        return viewModel.giftsRepository.getGiftsRefreshedStatus(GiftSource.BATTLES)
            .subscribeOn(Schedulers.io())
            .map(GiftsUpdateAnimateFlag(viewModel))
            .withLatestFrom(viewModel.battleGiftMenuOpened, GiftsUpdatedShowAndNotOpened)
    }
}
