package io.wondrous.sns.broadcast.guest

import io.wondrous.sns.data.model.broadcast.guest.GuestDisplay
import unnamed.Observable2
import unnamed.ObservableSource2

internal class GuestDisplayUpdater(
    private val newGuestDisplay: GuestDisplay,
    private val viewModel: GuestViewModel
) : (GuestDisplay) -> ObservableSource2<GuestDisplay> {
    override fun invoke(previousGuestDisplay: GuestDisplay): ObservableSource2<GuestDisplay> {
        val newGuestDisplayObservable = Observable2.just(newGuestDisplay)
        // The new display is emitted before the repository call. If that call fails, a failure
        // event fires and the previous display is emitted again.
        return Observable2.concat(
            newGuestDisplayObservable,
            viewModel.broadcastId.flatMap {
                viewModel.metadataRepository.updateGuestDisplay(it, newGuestDisplay).toObservable()
            }
                .onErrorReturn {
                    viewModel.guestDisplayChangeFailedSubject.onNext(Unit)
                    previousGuestDisplay
                }
        )
    }

}
