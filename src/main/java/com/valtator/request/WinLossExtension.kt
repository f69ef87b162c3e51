package com.valtator.request

import com.valtator.NimbusAdManager
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Tells the exchange whether a Nimbus bid won or lost the final auction, by calling the win or
 * loss URLs of the response, with the auction price filled in.
 */
object WinLossExtension {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun notifyWin(adManager: NimbusAdManager, response: NimbusResponse, auctionData: AuctionData) =
        fire(response.winResponseUrls, auctionData)

    @JvmStatic
    fun notifyLoss(adManager: NimbusAdManager, response: NimbusResponse, auctionData: AuctionData) =
        fire(response.lossResponseUrls, auctionData)

    private fun fire(urls: List<String>, auctionData: AuctionData) {
        urls.forEach { template ->
            val url = template.replace("[AUCTION_PRICE]", auctionData.auctionPrice.orEmpty())
            executor.execute {
                try {
                    (URL(url).openConnection() as HttpURLConnection).run {
                        connectTimeout = 10_000
                        readTimeout = 10_000
                        responseCode
                        disconnect()
                    }
                } catch (e: Exception) {
                    // a notice that cannot be sent is dropped
                }
            }
        }
    }
}
