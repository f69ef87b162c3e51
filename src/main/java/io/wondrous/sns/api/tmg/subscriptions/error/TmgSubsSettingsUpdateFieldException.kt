/*
 * Gson-mapped entry for one rejected settings field, giving the field name, an error type and an
 * optional message.
 */
package io.wondrous.sns.api.tmg.subscriptions.error

import com.google.gson.annotations.SerializedName

class TmgSubsSettingsUpdateFieldException(
    @SerializedName("type") val type: String,
    @SerializedName("field") val field: String,
    @SerializedName("message") val message: String?
)
