/*
 * Gson model that carries only a spotlight's rank, read from "rank".
 */
package io.wondrous.sns.api.tmg.spotlight.model

import com.google.gson.annotations.SerializedName

data class TmgSpotlight (
    @SerializedName("rank") val rank: Int
)
