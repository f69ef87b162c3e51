/*
 * Gson model for one favorite entry, serialized as an object with a productSku field.
 */
package io.wondrous.sns.api.tmg.gifts.response

import com.google.gson.annotations.SerializedName

class TmgFavoriteProductItem(
    @SerializedName("productSku")
    val productSku: String
)
