/*
 * Gson wrapper holding favorites under an items key, used for both GET responses and PUT bodies.
 */
package io.wondrous.sns.api.tmg.gifts.response

import com.google.gson.annotations.SerializedName

class TmgFavoriteProductsBody(
    @SerializedName("items")
    val items: List<TmgFavoriteProductItem>
)
