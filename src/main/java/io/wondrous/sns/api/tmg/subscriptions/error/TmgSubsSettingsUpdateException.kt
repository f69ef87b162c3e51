/*
 * Gson-mapped Throwable for a failed settings PATCH, with a list of per-field errors and an
 * optional message.
 */
package io.wondrous.sns.api.tmg.subscriptions.error

import com.google.gson.annotations.SerializedName

class TmgSubsSettingsUpdateException(
    @SerializedName("errors") val errors: List<TmgSubsSettingsUpdateFieldException>,
    @SerializedName("message") val reason: String?
) : Throwable()
