package io.wondrous.sns.data.model.battles

import java.io.Serializable

/**
 * A battle tag (the theme of a battle): its [name], the name shown, and for suggested tags how
 * they rank and which features they may be used for. A tag known only by name has the rest unset.
 */
data class SnsTag @JvmOverloads constructor(
    val name: String,
    val displayName: String? = null,
    val score: Double? = null,
    val suggested: Boolean? = null,
    val authorized: Boolean? = null,
    val allowedFeatures: List<String> = emptyList()
) : Serializable, Comparable<SnsTag> {

    /** Higher-scored tags come first; tags without a score come last. */
    override fun compareTo(other: SnsTag): Int =
        compareValues(other.score ?: Double.NEGATIVE_INFINITY, score ?: Double.NEGATIVE_INFINITY)
}
