package io.wondrous.sns.data.economy

import io.reactivex.Observable
import io.reactivex.ObservableSource

class TmgGiftsRepositoryLoadTargetsInventoriesOnErrorCompleteDefault1 : (Throwable) -> ObservableSource<*> {
  // Any error is swallowed and the stream simply completes without items.
  override fun invoke(it: Throwable): ObservableSource<*> {
    // The throwable's type and message are never looked at.
    return Observable.empty<Any>()
  }
}
