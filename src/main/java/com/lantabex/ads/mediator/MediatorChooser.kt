package com.lantabex.ads.mediator

import io.reactivex.Completable
import io.reactivex.Observable

class MediatorChooser(
    /** Human readable text of the chooser. Used for debugging with describe(). */
    private val description: String?,
    /**
     * Lambda for choosing the appropriate mediator.
     */
    private val selector: (TmgAdRequest) -> AdMediator,
    /** Optional callback function invoked on destroy. */
    private val onDestroy: () -> Unit = {}
): AdMediator {

    // Holds every mediator the selector has returned, so destroy() reaches each one. Because it is
    // a set, a mediator chosen many times is destroyed only once.
    private val selected = mutableSetOf<AdMediator>()

    override fun describe() = "MediatorChooser:${description ?: " (not described)"}"

    override fun destroy() {
        // The predicate destroys each entry and always returns true, which also empties the set,
        // so a second destroy() does not destroy them again.
        selected.removeAll { it.destroy(); true }
        onDestroy()
    }

    /**
     * Nothing to set up here: a chosen mediator initializes itself when it serves a request.
     */
    override fun initialize(): Completable = Completable.complete()

    override fun requestAd(request: TmgAdRequest): Observable<out TmgAdResponse> {
        val selected = selector(request)
        // Record the choice before requesting, so it is destroyed later even if its request fails.
        this@MediatorChooser.selected.add(selected)
        return selected.requestAd(request)
    }
}
