package io.wondrous.sns.socialmedia

import android.content.Context

/**
 * Opens the screen where the user edits their social media accounts.
 */
interface SnsSocialMediaNavigator {
    fun navigateToSocialMedia(context: Context)
}
