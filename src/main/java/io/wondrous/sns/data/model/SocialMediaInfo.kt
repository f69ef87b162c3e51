package io.wondrous.sns.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A user's account on a social media [platform]: the user name, links to the profile (on the web
 * and in the platform's app), and whether the server accepted the user name.
 */
@Parcelize
data class SocialMediaInfo(
    val platform: String,
    val userName: String?,
    val httpLinkUrl: String?,
    val deepLinkUrl: String?,
    val isValid: Boolean = true
) : Parcelable
