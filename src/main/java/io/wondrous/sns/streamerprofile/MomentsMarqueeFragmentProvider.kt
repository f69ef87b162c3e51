/*
 * Lets callers create the moments marquee fragment for one fixed user id on demand, through a
 * no-argument function.
 */
package io.wondrous.sns.streamerprofile

import androidx.fragment.app.Fragment

import sns.moments.ext.MomentsMarqueeExtension

internal class MomentsMarqueeFragmentProvider(
    private val extension: MomentsMarqueeExtension,
    private val userId: String,
) : () -> Fragment {
    override fun invoke() = extension.createFragment(userId = userId)
}
