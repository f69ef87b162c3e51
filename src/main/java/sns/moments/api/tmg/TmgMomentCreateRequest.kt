package sns.moments.api.tmg

import com.google.gson.annotations.SerializedName
import sns.media.api.tmg.TmgMedia

/**
 * Creates a moment from an uploaded media item.
 */
data class TmgMomentCreateRequest(
    @SerializedName("media") val media: TmgMedia,
    @SerializedName("subscriberOnly") val subscriberOnly: Boolean,
)
