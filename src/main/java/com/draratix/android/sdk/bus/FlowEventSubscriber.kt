/*
 * Forwards events from a shared flow to a single listener, keeping only those for its placement.
 * Delivery runs in a coroutine launched in the given scope until unsubscribe cancels it.
 */
package com.draratix.android.sdk.bus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class FlowEventSubscriber<T: BusEvent>(
    private val flow: SharedFlow<T>,
    private val scope: CoroutineScope
) : EventSubscriber<T>, CoroutineScope by scope {
    private var job: Job? = null

    override fun subscribe(eventListener: EventListener<T>, placementName: String) {
        this.job = launch {
            flow.collect { event ->
                // Events without a placement name go to every subscriber
                if (event.placementName.isBlank() || event.placementName == placementName) {
                    eventListener.onEvent(event)
                }
            }
        }
    }

    override fun unsubscribe() {
        // Clearing the job after cancelling means a second unsubscribe does nothing.
        job?.cancel()
        job = null
    }
}
