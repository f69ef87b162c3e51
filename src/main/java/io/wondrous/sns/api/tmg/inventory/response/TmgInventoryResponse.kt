package io.wondrous.sns.api.tmg.inventory.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.inventory.model.TmgInventoryItem

/**
 * A user's inventory: every product the user holds.
 */
data class TmgInventoryResponse(
    @SerializedName("items") val items: List<TmgInventoryItem>
)
