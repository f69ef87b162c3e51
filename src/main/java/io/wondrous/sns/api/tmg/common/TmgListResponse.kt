/*
 * Gson-mapped page of items; cursor and limit default to null when the response omits them.
 */
package io.wondrous.sns.api.tmg.common

import com.google.gson.annotations.SerializedName

open class TmgListResponse<T>(
    @SerializedName("items")
    val items: List<T>,
    @SerializedName("nextCursor")
    val nextCursor: String? = null,
    @SerializedName("limit")
    val limit: Int? = null
)
