/*
 * Pairs a product id with an integer vote value for Gson serialization.
 */
package io.wondrous.sns.data.battles

import com.google.gson.annotations.SerializedName

data class TmgBattleVote(@field:SerializedName("productId") val productId: String, @field:SerializedName("value") val value: Int)
