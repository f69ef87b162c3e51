/*
 * Gson model for the response's "level" object; its "result" level profile is nullable, so callers
 * must check it.
 */
package io.wondrous.sns.api.tmg.metadata.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.levels.model.TmgUserLevelProfileResponse

data class TmgBroadcastResultLevel(
        @SerializedName("result")
        val result: TmgUserLevelProfileResponse?
)
