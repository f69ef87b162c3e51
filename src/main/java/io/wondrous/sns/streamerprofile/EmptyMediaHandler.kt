/*
 * No-op handler that accepts a selected social media entry and does nothing with it.
 */
package io.wondrous.sns.streamerprofile

internal object EmptyMediaHandler : (SelectedSocialMedia) -> Unit {
    override fun invoke(media: SelectedSocialMedia) {}
}
