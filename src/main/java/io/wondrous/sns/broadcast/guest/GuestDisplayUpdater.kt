/*
 * Applies a guest display change optimistically: the new display is emitted at once, then concat
 * subscribes to the save, which writes it to the metadata repository for each broadcast id. If a
 * save fails, the view model's failure subject is signalled and the previous display is emitted
 * again, so subscribers return to it.
 */
package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.broadcast.guest.GuestDisplay
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class GuestDisplayUpdater(
    private val newGuestDisplay: GuestDisplay,
    private val viewModel: GuestViewModel
) : (GuestDisplay) -> ObservableSource<GuestDisplay> {
    override fun invoke(previousGuestDisplay: GuestDisplay): ObservableSource<GuestDisplay> {
        val newGuestDisplayObservable = Observable.just(newGuestDisplay)
        return Observable.concat(
            newGuestDisplayObservable,
            viewModel.broadcastId.flatMap {
                viewModel.metadataRepository.updateGuestDisplay(it, newGuestDisplay).toObservable<GuestDisplay>()
            }
                .onErrorReturn {
                    viewModel.guestDisplayChangeFailedSubject.onNext(Unit)
                    previousGuestDisplay
                }
        )
    }

}
