package sns.moments.api.tmg

import com.google.gson.annotations.SerializedName
import sns.media.api.tmg.TmgMedia

/**
 * Creates (or replaces) a highlight: its title, its cover and its moments' media, in order.
 */
data class TmgMomentHighlightCreateRequest(
    @SerializedName("title") val title: String,
    @SerializedName("media") val media: TmgMedia,
    @SerializedName("items") val items: List<TmgMedia>,
)
