package sns.moments.api.tmg

import com.google.gson.annotations.SerializedName
import sns.media.api.tmg.TmgMedia

/**
 * The moment that was created.
 */
data class TmgMomentCreateResponse(
    @SerializedName("id") val id: String,
    @SerializedName("media") val media: TmgMedia,
    @SerializedName("subscriberOnly") val subscriberOnly: Boolean = false,
    @SerializedName("createdAt") val createdAt: Long,
)
