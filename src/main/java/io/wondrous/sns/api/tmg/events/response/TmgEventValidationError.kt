/*
 * Gson model of one validation error, holding the failing body path.
 */
package io.wondrous.sns.api.tmg.events.response

import com.google.gson.annotations.SerializedName

data class TmgEventValidationError(
    @SerializedName("path")
    val bodyPath: String? = null
)
