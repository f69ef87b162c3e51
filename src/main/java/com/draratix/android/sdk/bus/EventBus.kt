/*
 * Keeps one shared flow per placement, each created the first time that placement is asked for.
 * Publishing builds an event from the identifier and data in a coroutine on the given scope. Error
 * events are only logged, and all other events are emitted to that placement's flow.
 */
package com.draratix.android.sdk.bus

import com.draratix.android.sdk.core.js.JsEngine
import com.draratix.android.sdk.utility.DraraTixLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class EventBus<T>(
    private val script: String,
    private val factoryMethod: (identifier: String, data: String) -> BusEvent,
    jsEngine: JsEngine,
    private val scope: CoroutineScope
) : CoroutineScope by scope {
    /**
     * The ID is worked out by the initializer, which is given this bus, on the first read of
     * bridgeID and reused after that.
     */
    private val bridgeIdHolder = lazy(BridgeIdInitializer(jsEngine, this))

    val bridgeID: String
        get() = bridgeIdHolder.value


    private val flowsByPlacement: MutableMap<String, MutableSharedFlow<T>> = mutableMapOf()

    fun flowFor(placementName: String): SharedFlow<T> {
        // A flow made this way has no replay or buffer, so events emitted before anyone collects
        // are dropped.
        return flowsByPlacement.getOrPut(placementName) { MutableSharedFlow() }
    }

    fun publish(placementName: String, identifier: String, data: String) {
        val flowWithOutPlacementName = flowFor(placementName) as MutableSharedFlow<T>
        // Building and emitting the event happens in a launched coroutine, so publish returns
        // without waiting for the event to be delivered.
        launch {
            val publishedEvent = factoryMethod(identifier, data)
            when (publishedEvent) {
                is BusEvent.ErrorEvent -> {
                    DraraTixLog.d(
                        """
                Unknown parsing event:
                  identifier: $identifier
                  data:  $data
                  message:  ${publishedEvent.message}
              """
                    )
                }
                else -> {
                    // The unchecked cast assumes the factory returns events of this bus's type T.
                    flowWithOutPlacementName.emit(
                        publishedEvent as T
                    )
                }
            }
        }
    }
}
