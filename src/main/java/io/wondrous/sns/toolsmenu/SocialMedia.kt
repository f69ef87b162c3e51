package io.wondrous.sns.toolsmenu

import io.wondrous.sns.toolsmenu.navigation.NavigationRoute
import sns.core.R

/**
 * Opens the user's social media links; shown when the socials config is on.
 */
object SocialMedia : GenericItem(
    R.string.sns_social_media,
    R.drawable.sns_social_media_32dp,
    NavigationRoute.SOCIAL_MEDIA
)
