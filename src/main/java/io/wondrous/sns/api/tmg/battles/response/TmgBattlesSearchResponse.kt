/*
 * One page of battle search results as Gson reads it, with the cursor of the following page.
 */
package io.wondrous.sns.api.tmg.battles.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.battles.model.TmgSnsBattle

data class TmgBattlesSearchResponse(
    @SerializedName("battles")
    val battles: List<TmgSnsBattle> = emptyList(),
    @SerializedName("nextCursor")
    val nextCursor: String? = null
)
