/*
 * Sealed set of ad lifecycle events (readiness, errors, display, clicks, expiry and paid revenue),
 * each carrying untyped payloads.
 */
package com.lantabex.ads.mediator

sealed class AdEvent {
    data class Ready(val data: Any? = null, val additionalData: Any? = null) : AdEvent()
    data class Error(val error: Throwable) : AdEvent()
    data class Displayed(val data: Any?) : AdEvent()
    data class Clicked(val data: Any?) : AdEvent()
    data class Expired(val data: Any? = null) : AdEvent()
    data class RevenuePaid(val data: Any?, val additionalData: Any? = null) : AdEvent() {

    }
}
