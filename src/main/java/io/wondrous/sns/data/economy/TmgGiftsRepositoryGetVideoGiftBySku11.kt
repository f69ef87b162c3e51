package io.wondrous.sns.data.economy

import io.wondrous.sns.data.common.getAllGifts
import unnamed.f9b

internal class TmgGiftsRepositoryGetVideoGiftBySku11(
  private val repository: TmgGiftsRepository
) : (TmgGiftsSortOrder) -> f9b<*> {
  override fun invoke(order: TmgGiftsSortOrder): f9b<*> {
    // Gets all gifts from liveApi in order.value order. The block given to w refreshes the live
    // video cache.
    return getAllGifts(repository.liveApi, null, order.value).w {`TmgGiftsRepositoryGetVideoGiftBySku111`(repository)(it)}
  }
}
