/*
 * True when the Boolean second component of the selection is false.
 */
package io.wondrous.sns.streamerprofile

internal object SocialMediaNotBroadcasting : (SelectedSocialMedia) -> Boolean {
    override fun invoke(media: SelectedSocialMedia) = !media.component2()
}
