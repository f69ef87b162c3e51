package sns.moments.api.tmg

import com.google.gson.annotations.SerializedName
import sns.media.api.tmg.TmgMedia

/**
 * A moment as the moments API gives it; times are epoch milliseconds.
 */
data class TmgMoment(
    @SerializedName("id") val id: String,
    @SerializedName("media") val media: TmgMedia,
    @SerializedName("subscriberOnly") val subscriberOnly: Boolean = false,
    @SerializedName("viewsCount") val viewsCount: Int = 0,
    @SerializedName("highlightId") val highlightId: String? = null,
    @SerializedName("liked") val liked: Boolean = false,
    @SerializedName("likeAllowedUntil") val likeAllowedUntil: Long? = null,
    @SerializedName("createdAt") val createdAt: Long,
    @SerializedName("updatedAt") val updatedAt: Long? = null,
)
