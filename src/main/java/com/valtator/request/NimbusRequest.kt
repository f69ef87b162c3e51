package com.valtator.request

import com.valtator.openrtb.request.BidRequest
import com.valtator.openrtb.request.Format
import com.valtator.openrtb.request.Impression

/**
 * An ad request for the placement [position], as the OpenRTB [request] sent to the exchange.
 */
class NimbusRequest(val position: String, val request: BidRequest) {

    /** Changes every request before it is sent (see RequestManager.interceptors). */
    interface Interceptor {
        fun modifyRequest(request: NimbusRequest)
    }

    companion object {
        /**
         * A banner of [format] at [position]; [adPosition] is the OpenRTB ad position code.
         */
        @JvmStatic
        fun forBannerAd(position: String, format: Format, adPosition: Int): NimbusRequest {
            val impression = Impression(banner = Impression.Banner(format.w, format.h, arrayOf(format)))
            impression.ext.position = position
            impression.video = null
            return NimbusRequest(position, BidRequest(arrayOf(impression), format = format)).also {
                it.adPosition = adPosition
            }
        }

        /**
         * A full screen ad at [position]: a 320x480 banner or a video.
         */
        @JvmStatic
        fun forInterstitialAd(position: String): NimbusRequest {
            val format = Format(320, 480)
            val impression = Impression(
                banner = Impression.Banner(format.w, format.h, arrayOf(format)),
                video = Impression.Video(),
                instl = 1
            )
            impression.ext.position = position
            return NimbusRequest(position, BidRequest(arrayOf(impression), format = format))
        }
    }

    /** The OpenRTB ad position code of a banner; 0 when unknown. */
    var adPosition: Int = 0
}
