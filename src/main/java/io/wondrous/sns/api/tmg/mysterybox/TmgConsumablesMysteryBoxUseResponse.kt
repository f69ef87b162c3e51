/*
 * Response body listing the winning ids as plain strings under "winningIds".
 */
package io.wondrous.sns.api.tmg.mysterybox

import com.google.gson.annotations.SerializedName

data class TmgConsumablesMysteryBoxUseResponse(
      @SerializedName("winningIds") val winningIds: List<String>
)
