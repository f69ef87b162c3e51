/*
 * Requests gifts from liveApi.getAllGifts using the sort order's value. When the request succeeds,
 * the list is handed to TmgGiftsRepositoryGetVideoGiftBySku111.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.common.getAllGifts
import io.reactivex.SingleSource

internal class TmgGiftsRepositoryGetVideoGiftBySku11(
  private val repository: TmgGiftsRepository
) : (TmgGiftsSortOrder) -> SingleSource<*> {
  override fun invoke(order: TmgGiftsSortOrder): SingleSource<*> {
    // doOnSuccess runs only as a side effect, so subscribers still receive the unchanged list.
    return repository.liveApi.getAllGifts(null, order.value).doOnSuccess {TmgGiftsRepositoryGetVideoGiftBySku111(repository)(it)}
  }
}
