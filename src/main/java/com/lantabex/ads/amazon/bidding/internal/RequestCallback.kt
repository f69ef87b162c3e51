/*
 * Adapts the Amazon SDK's bid callback to an RxJava Single. A failure becomes a TmgBidKeyedError,
 * and a success is parsed from its keyword string into a map, then emitted as a TmgBidResponse
 * with the raw response attached.
 */
package com.lantabex.ads.amazon.bidding.internal

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.lantabex.ads.amazon.bidding.AmazonBidException
import com.lantabex.ads.bidding.TmgBidKeyedError
import com.lantabex.ads.bidding.TmgBidResponse
import io.reactivex.SingleEmitter

internal class RequestCallback(
    private val emitter: SingleEmitter<TmgBidResponse>
) : DTBAdCallback {
    override fun onFailure(adError: AdError) {
        val errorDetails = "amazon_ad_error" to adError
        // tryOnError drops an error that arrives after the Single is disposed instead of passing
        // it to RxJava's global error handler.
        emitter.tryOnError(TmgBidKeyedError(errorDetails, AmazonBidException(adError)))
    }

    /**
     * trimEnd drops the trailing comma so split yields no empty entry, and limit 2 keeps any later
     * colons in the value. A repeated key keeps its last value.
     */
    override fun onSuccess(response: DTBAdResponse) {
        // we assume that the response provides MoPub style keywords to indicate the bid price
        // like so: "amzn_b:2.00,amzn_id:abc123,sz:250x50,"
        val keywords = response.moPubKeywords
            .trimEnd(',')
            .split(",")
            .associate { str ->
                str.split(':', limit = 2)
                    .let { it[0] to it[1] }
            }

        emitter.onSuccess(
            TmgBidResponse(
                keywords,
                mapOf(
                    "amazon_ad_response" to response,
                    "amazon_ad_response_custom_params" to createCustomParams(response)
                )
            )
        )
    }
}
