/*
 * Error handler that replaces a Throwable with the SingleSource built by repository.getError,
 * typed as Any.
 */
package io.wondrous.sns.data.economy

import io.reactivex.SingleSource

internal class TmgGiftsRepositoryGetVideoGiftBySku14(
    private val repository: TmgGiftsRepository
) : (Throwable) -> SingleSource<*> {
  override fun invoke(it: Throwable): SingleSource<*> {
    return repository.getError<Any>(it)
  }
}
