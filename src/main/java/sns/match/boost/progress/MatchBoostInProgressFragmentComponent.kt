package sns.match.boost.progress

/**
 * Injects the boost in progress screen.
 */
interface MatchBoostInProgressFragmentComponent {
    fun inject(fragment: MatchBoostInProgressFragment)
}
