/*
 * For a gift list, this loads target inventories and turns each emitted inventory map into send
 * limitations. Each result is fed to the parser while still being emitted downstream.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.reactivex.ObservableSource

internal class TmgGiftsRepositoryGetVideoGiftBySku12(
  private val repository: TmgGiftsRepository
) : (List<LiveGift>) -> ObservableSource<*> {
  override fun invoke(liveGifts: List<LiveGift>): ObservableSource<*> {
    // map runs before doOnNext, so the parser always receives the limitation map that was derived
    // from the same emission.
    return repository.loadTargetsInventories(liveGifts).map {TmgGiftsRepositoryGetVideoGiftBySku121(repository, liveGifts)(it)}.doOnNext {TmgGiftsRepositoryGetVideoGiftBySku122(repository, liveGifts)(it)}
  }
}
