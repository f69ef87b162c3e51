package sns.match.boost.upsell

/**
 * Injects the boost upsell screen.
 */
interface MatchBoostUpsellFragmentComponent {
    fun inject(fragment: MatchBoostUpsellFragment)
}
