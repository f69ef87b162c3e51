package sns.moments.api.tmg

import com.google.gson.annotations.SerializedName

/**
 * A list response of the moments API.
 */
data class TmgMomentsPage<T>(
    @SerializedName("items") val items: List<T> = emptyList(),
)
