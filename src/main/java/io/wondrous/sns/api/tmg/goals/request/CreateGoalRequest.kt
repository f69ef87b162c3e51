/*
 * Body for creating a goal tied to a broadcast; the goalTarget property is serialized under the
 * JSON key target, matching the response model.
 */
package io.wondrous.sns.api.tmg.goals.request

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.goals.model.TmgGoalTarget

data class CreateGoalRequest(
    @SerializedName("broadcastId") val broadcastId: String,
    @SerializedName("title") val title: String,
    @SerializedName("target") val goalTarget: TmgGoalTarget
)
