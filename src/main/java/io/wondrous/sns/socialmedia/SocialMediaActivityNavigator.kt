/*
 * Opens the social media screen by starting SocialMediaActivity from the given context.
 */
package io.wondrous.sns.socialmedia

import android.content.Context
import javax.inject.Inject

class SocialMediaActivityNavigator @Inject constructor() : SnsSocialMediaNavigator {
    override fun navigateToSocialMedia(context: Context) {
        context.startActivity(SocialMediaActivity.createIntent(context))
    }
}
