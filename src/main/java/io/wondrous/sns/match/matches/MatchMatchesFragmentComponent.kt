package io.wondrous.sns.match.matches

/**
 * Lets the injection graph supply MatchMatchesFragment's dependencies.
 */
interface MatchMatchesFragmentComponent {
    fun inject(fragment: MatchMatchesFragment)
}
