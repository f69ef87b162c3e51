/*
 * Request body with a single product id, serialized under "productId".
 */
package io.wondrous.sns.api.tmg.mysterybox

import com.google.gson.annotations.SerializedName

data class TmgConsumablesMysteryBoxUseRequest(
      @SerializedName("productId") val productId: String
)
