package com.valtator

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.valtator.render.AdController
import com.valtator.render.AdEvent
import com.valtator.render.LocalVideoAdController
import com.valtator.request.NimbusRequest
import com.valtator.request.NimbusResponse
import com.valtator.request.RequestManager

/**
 * Requests an ad for a [NimbusRequest] and renders it into a view. The Nimbus exchange is not part
 * of this build: a request for an outstream video (an impression with a video and no banner) is
 * answered with the SDK's local test video ([LocalVideoAdController]); every other request gets no
 * bid: after the request's interceptors ran, the listener is told [NimbusError.ErrorType.NO_BID]
 * on the main thread, which is how Nimbus reports that no ad was filled.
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
        val handler = Handler(Looper.getMainLooper())
        val video = request.request.imp.firstOrNull()?.takeIf { it.banner == null }?.video
        if (Nimbus.isInitialized() && video != null) {
            handler.post {
                listener.onAdResponse(NimbusResponse("test", 0, video.w ?: 0, video.h ?: 0, false))
                val controller = LocalVideoAdController(view, (video.maxduration ?: 30) * 1000L)
                listener.onAdRendered(controller)
                // reported once the render has been handed on, as the SDK reports its load
                handler.post { controller.dispatch(AdEvent.LOADED) }
            }
            return
        }
        val error = if (!Nimbus.isInitialized()) {
            NimbusError(NimbusError.ErrorType.NOT_INITIALIZED, "Nimbus is not initialized")
        } else {
            NimbusError(NimbusError.ErrorType.NO_BID, "No bid for ${request.position}")
        }
        handler.post { listener.onError(error) }
    }
}
