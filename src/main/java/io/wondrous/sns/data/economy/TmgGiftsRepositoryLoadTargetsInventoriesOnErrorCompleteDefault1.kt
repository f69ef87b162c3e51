package io.wondrous.sns.data.economy

import unnamed.ou8
import unnamed.yv8

class TmgGiftsRepositoryLoadTargetsInventoriesOnErrorCompleteDefault1 : (Throwable) -> yv8<*> {
  // Any error is swallowed and the stream simply completes without items.
  override fun invoke(it: Throwable): yv8<*> {
    // The throwable's type and message are never looked at.
    return ou8.empty<Any>()
  }
}
