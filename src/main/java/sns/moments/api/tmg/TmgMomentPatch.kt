package sns.moments.api.tmg

import com.google.gson.annotations.SerializedName

/**
 * A change to a moment: only the fields that are set (not null) are sent.
 */
data class TmgMomentPatch(
    @SerializedName("highlightId") var highlightId: String? = null,
    @SerializedName("subscriberOnly") var subscriberOnly: Boolean? = null,
    @SerializedName("like") var like: Boolean? = null,
)
