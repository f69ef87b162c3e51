package com.belranix.android.connector

import org.json.JSONObject

import java.io.Serializable

/**
 * A verification badge of a profile; "voluntary" is the photo verification a user asked for.
 */
data class VerificationBadge(val type: String) : Serializable {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): VerificationBadge = VerificationBadge(json.optString("type"))
    }
}
