package sns.moments.data

import io.wondrous.sns.media.SnsMedia

/**
 * A highlight: a named collection of a user's moments, with a cover; the moments are given when
 * the highlight is read on its own.
 */
data class MomentHighlight(
    val id: String,
    val title: String,
    val thumbnail: SnsMedia,
    val updatedAt: Long?,
    val moments: List<Moment>?,
)
