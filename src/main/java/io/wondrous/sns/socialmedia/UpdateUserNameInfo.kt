package io.wondrous.sns.socialmedia

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * The user name saved for a social media [platform]; null when the account was deleted.
 */
@Parcelize
data class UpdateUserNameInfo(
    val platform: String,
    val userName: String?
) : Parcelable
