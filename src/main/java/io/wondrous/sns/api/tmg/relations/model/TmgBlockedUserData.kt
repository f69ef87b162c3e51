/*
 * Gson model of one blocked user, mapping the JSON key createdBy onto createdByUserId; the last
 * three fields are nullable.
 */
package io.wondrous.sns.api.tmg.relations.model

import com.google.gson.annotations.SerializedName

data class TmgBlockedUserData(
    @SerializedName("networkUserId") val networkUserId: String,
    @SerializedName("blockedAt") val blockedAt: Long,
    @SerializedName("createdBy") val createdByUserId: String? = null,
    @SerializedName("blockType") val blockType: String? = null,
    @SerializedName("expiresAt") val expiresAt: Long? = null,
)
