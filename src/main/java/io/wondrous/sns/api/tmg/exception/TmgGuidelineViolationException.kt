/*
 * Exception built by Gson from an error body's type field.
 */
package io.wondrous.sns.api.tmg.exception

import com.google.gson.annotations.SerializedName

class TmgGuidelineViolationException(
    @SerializedName("type")
    val type: TmgViolationType
) : Exception()
