package sns.match.boost.data

/**
 * A click tracked by the boost screens: what was clicked ([target]) on which screen.
 */
data class BoostClickEvent(
    val target: String,
    val screenName: String,
    val screenType: String,
)
