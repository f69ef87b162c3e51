/*
 * Screen-view event body that Gson serializes under the snake_case keys from @SerializedName, with
 * its schema name and version passed to TmgEventBody.
 */
package io.wondrous.sns.data.events.model

import com.google.gson.annotations.SerializedName
import java.util.UUID

data class SnsEventScreenView(
    @SerializedName("id") val id: UUID = UUID.randomUUID(),
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String,
    @SerializedName("transition_type") val transitionType: String? = null,
    @SerializedName("transition_source") val transitionSource: String? = null,
    @SerializedName("previous_id") val previousId: String? = null,
    @SerializedName("previous_name") val previousName: String? = null,
    @SerializedName("previous_type") val previousType: String? = null,
    @SerializedName("correlation") var correlationInfo: SnsEventCorrelationInfo? = null
) : TmgEventBody(schema) {
    private companion object {
        private val schema = TmgEventSchema("s_tmg_mobile_screen_view", 1)
    }
}
