package io.wondrous.sns.battles

import io.wondrous.sns.data.model.gifts.GiftSource
import unnamed.kza
import unnamed.ou8

/**
 * Emits whether to show the battles gifts indicator: refreshed status becomes the animate flag,
 * then is gated on the latest menu-opened value.
 */
internal class BattlesGiftsUpdatedSource(private val viewModel: BattlesViewModel) : () -> ou8<Boolean> {
    override fun invoke(): ou8<Boolean> {
        return viewModel.giftsRepository.getGiftsRefreshedStatus(GiftSource.BATTLES)
            .subscribeOn(kza.c())
            .map(GiftsUpdateAnimateFlag(viewModel))
            .withLatestFrom(viewModel.battleGiftMenuOpened, GiftsUpdatedShowAndNotOpened)
    }
}
