package com.valtator.request

/**
 * The exchange's winning bid for a request: the network that won, the price, the ad's size and
 * the URLs to call when the ad wins or loses the final auction.
 */
class NimbusResponse(
    private val network: String,
    private val bidInCents: Int,
    private val width: Int,
    private val height: Int,
    private val isInterstitial: Boolean,
    val winResponseUrls: List<String> = emptyList(),
    val lossResponseUrls: List<String> = emptyList()
) {
    fun network(): String = network

    fun bidInCents(): Int = bidInCents

    fun width(): Int = width

    fun height(): Int = height

    fun isInterstitial(): Boolean = isInterstitial
}
