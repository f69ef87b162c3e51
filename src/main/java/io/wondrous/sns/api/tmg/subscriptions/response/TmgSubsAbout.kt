/*
 * Gson model mapping the "subscribable" flag and the other user's subscription "settings" from a
 * JSON response.
 */
package io.wondrous.sns.api.tmg.subscriptions.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.subscriptions.TmgSubsOtherUserSettings

data class TmgSubsAbout(@SerializedName("subscribable") val subscribable: Boolean,
                        @SerializedName("settings") val settings: TmgSubsOtherUserSettings)
