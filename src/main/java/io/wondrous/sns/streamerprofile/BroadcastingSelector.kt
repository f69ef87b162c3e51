/*
 * Predicate that passes only selected social media entries whose isBroadcasting flag is true.
 */
package io.wondrous.sns.streamerprofile

internal object BroadcastingSelector : (SelectedSocialMedia) -> Boolean {
    override fun invoke(media: SelectedSocialMedia) = media.isBroadcasting
}
