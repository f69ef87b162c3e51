package com.lantabex.ads.api

import com.google.gson.annotations.SerializedName

/**
 * Indicates whether GDPR applies.
 */
data class GdprApplicability(
    @SerializedName("gdpr") val isGdprApplies: Boolean
)
