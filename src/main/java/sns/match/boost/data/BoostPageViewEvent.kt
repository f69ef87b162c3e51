package sns.match.boost.data

/**
 * A screen of the boost feature shown to the user: its [name], [type] and what led to it
 * ([source]).
 */
data class BoostPageViewEvent(
    val name: String,
    val type: String,
    val source: String? = null,
)
