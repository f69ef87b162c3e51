package sns.moments.api.tmg

import com.google.gson.annotations.SerializedName
import sns.media.api.tmg.TmgMedia

/**
 * A highlight (a named collection of moments) as the moments API gives it.
 */
data class TmgMomentHighlight(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("media") val media: TmgMedia,
    @SerializedName("updatedAt") val updatedAt: Long? = null,
    @SerializedName("items") val items: List<TmgMoment>? = null,
)
