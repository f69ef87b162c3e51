/*
 * Gson model of the privacy flags response, mapping the "gdpr" and "us" keys.
 */
package com.lantabex.ads.api

import com.google.gson.annotations.SerializedName

internal data class UserPrivacyFlags(
    @SerializedName("gdpr") val isGdprApplies: Boolean,
    @SerializedName("us") val isUserInUS: Boolean
)
