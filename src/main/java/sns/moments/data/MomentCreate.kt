package sns.moments.data

import io.wondrous.sns.media.SnsMedia

/**
 * A moment just created.
 */
data class MomentCreate(
    val id: String,
    val media: SnsMedia,
    val subscribersOnly: Boolean,
    val createdAt: Long,
)
