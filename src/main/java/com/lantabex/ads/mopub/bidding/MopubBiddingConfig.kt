package com.lantabex.ads.mopub.bidding

import com.google.gson.annotations.SerializedName

/**
 * The "bidding" part of the MoPub config (TmgMopubConfig): per ad type, the networks that bid
 * before each request (sync, waited for up to [AdTypeConfig.timeoutMillis]) and those that attach
 * a bid they already hold (async). A network without config does not bid.
 */
data class MopubBiddingConfig(
    @SerializedName("banner") val banner: AdTypeConfig? = null,
    @SerializedName("mrec") val mrec: AdTypeConfig? = null
) {

    data class AdTypeConfig(
        @SerializedName("sync") val sync: Sync? = null,
        @SerializedName("async") val async: Async? = null,
        @SerializedName("timeoutMillis") val timeoutMillis: Long? = null
    )

    data class Sync(
        @SerializedName("amazon") val amazon: Network? = null,
        @SerializedName("millennial") val millennial: Network? = null,
        @SerializedName("inmobi") val inmobi: Inmobi? = null,
        @SerializedName("criteo") val criteo: Network? = null,
        @SerializedName("smaato") val smaato: Network? = null,
        @SerializedName("hybid") val hybid: Network? = null
    ) {
        data class Inmobi(
            @SerializedName("appKey") val appKey: String,
            @SerializedName("adUnitId") val adUnitId: String
        )

        /** The app's key at the network and the ad unit (placement) the bid is for. */
        data class Network(
            @SerializedName("appKey") val appKey: String,
            @SerializedName("adUnitId") val adUnitId: String
        )
    }

    data class Async(
        @SerializedName("millennial") val millennial: Millennial? = null
    ) {
        data class Millennial(
            @SerializedName("appKey") val appKey: String,
            @SerializedName("adUnitIds") val adUnitIds: List<String>
        )
    }
}
