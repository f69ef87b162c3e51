package io.wondrous.sns.data.economy

import unnamed.f9b

internal class TmgGiftsRepositoryGetVideoGiftBySku14(
    private val repository: TmgGiftsRepository
) : (Throwable) -> f9b<*> {
  override fun invoke(it: Throwable): f9b<*> {
    // Each failure becomes whatever getError returns for that throwable.
    return repository.getError(it)
  }
}
