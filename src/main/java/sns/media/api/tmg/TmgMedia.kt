package sns.media.api.tmg

import com.google.gson.annotations.SerializedName

/**
 * A media item (image or video) of the media service, by id; the url is given in responses.
 */
data class TmgMedia(
    @SerializedName("id") val id: String,
    @SerializedName("url") val url: String? = null,
)
