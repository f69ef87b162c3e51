package sns.moments.data

import io.wondrous.sns.media.SnsMedia

/**
 * A moment: a short photo or video a streamer posts; times are epoch milliseconds.
 */
data class Moment(
    val id: String,
    val thumbnail: SnsMedia,
    val subscribersOnly: Boolean,
    val viewCount: Int,
    val highlightId: String?,
    val isLiked: Boolean,
    /** Until when the moment can be liked; null for no limit. */
    val canLikeUntil: Long?,
    val createdAt: Long,
    val updatedAt: Long?,
)
