package io.wondrous.sns.api.tmg.profile.response

import com.google.gson.annotations.SerializedName

/**
 * A social media account linked to a profile: the [platform] (e.g. "instagram"), the user's name
 * there, and the links to the account on the web and in the platform's app. The name and links
 * are null while the user has linked no account on that platform.
 */
data class TmgSocialMedia(
    @SerializedName("platform") val platform: String,
    @SerializedName("userName") val userName: String?,
    @SerializedName("httpLinkUrl") val httpLinkUrl: String?,
    @SerializedName("deepLinkUrl") val deepLinkUrl: String?
)
