package sns.match.boost.navigation

/**
 * Where the match game's boost button leads.
 */
enum class BoostButtonDestination {
    /** No boost runs: the boosts on sale. */
    UPSELL,

    /** A boost runs: its progress. */
    IN_PROGRESS,
}
