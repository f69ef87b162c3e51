/*
 * Lets the DI graph inject dependencies into MatchLikesFragment.
 */
package io.wondrous.sns.match.likes

interface MatchLikesFragmentComponent {
    fun inject(fragment: MatchLikesFragment)
}
