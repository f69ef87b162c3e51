package sns.moments.data

import io.wondrous.sns.media.SnsMedia

/**
 * Creates (or replaces) the highlight [highlightId]: its title, its cover and its moments' media,
 * in order.
 */
data class MomentHighlightCreateRequest(
    val highlightId: String,
    val title: String,
    val media: SnsMedia,
    val items: List<SnsMedia>,
)
