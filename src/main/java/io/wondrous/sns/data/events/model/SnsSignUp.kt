/*
 * Sign-up event body. Called with no arguments, as SnsSignUp(), it reports method email and a null
 * device id.
 */
package io.wondrous.sns.data.events.model

import com.google.gson.annotations.SerializedName

internal data class SnsSignUp(
    @SerializedName("method") val signUpMethod: String? = METHOD_EMAIL,
    @SerializedName("device_id") val deviceId: String? = null
) : TmgEventBody(schema) {

    companion object {
        private const val EVENT_NAME = "s_tmg_mobile_sign_up"
        /**
         * This is the default for signUpMethod, but passing an explicit null still replaces it
         * because the parameter is nullable.
         */
        private const val METHOD_EMAIL = "email"
        private val schema: TmgEventSchema = TmgEventSchema(
            name = EVENT_NAME,
            version = 2
        )
    }
}
