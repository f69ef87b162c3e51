package com.valtator

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.valtator.render.AdController
import com.valtator.request.NimbusRequest
import com.valtator.request.NimbusResponse
import com.valtator.request.RequestManager

/**
 * Requests an ad for a [NimbusRequest] and renders it into a view. The Nimbus exchange is not part
 * of this build, so no bid is ever returned: after the request's interceptors ran, the listener is
 * told [NimbusError.ErrorType.NO_BID] on the main thread, which is how Nimbus reports that no ad
 * was filled.
 */
class NimbusAdManager @JvmOverloads constructor(
    val publisherKey: String? = Nimbus.publisherKey,
    val apiKey: String? = Nimbus.apiKey
) {

    interface Listener {
        fun onAdResponse(nimbusResponse: NimbusResponse)

        fun onAdRendered(controller: AdController)

        fun onError(error: NimbusError)
    }

    fun showAd(request: NimbusRequest, view: ViewGroup, listener: Listener) {
        RequestManager.interceptors.forEach { it.modifyRequest(request) }
        val error = if (!Nimbus.isInitialized()) {
            NimbusError(NimbusError.ErrorType.NOT_INITIALIZED, "Nimbus is not initialized")
        } else {
            NimbusError(NimbusError.ErrorType.NO_BID, "No bid for ${request.position}")
        }
        Handler(Looper.getMainLooper()).post { listener.onError(error) }
    }
}
