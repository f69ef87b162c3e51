package com.belranix.android.connector

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * Object used to deserialize the Privacy Protection User Rules JSON object. Uses the Gson
 * library to convert the JSON string into a Java map for easy access.
 */
class PrivacyProtectionUserRules {
    /**
     * Leaves the rules map null.
     */
    constructor() {}

    /**
     * Constructor to build instance from [org.json.JSONObject].
     * @param resultObject The [org.json.JSONObject] object.
     */
    constructor(resultObject: JSONObject) : this(resultObject.toString())

    /**
     * Constructor to build instance from JSON string.
     *
     * @param resultString The JSON string.
     */
    constructor(resultString: String) {
        // Keys are rule names such as CCPA. Gson returns null for empty input, which leaves the
        // map null.
        privacyProtectionRuleMap = Gson().fromJson(
            resultString,
            object : TypeToken<Map<String, PrivacyProtectionUserRule?>?>() {}.type
        )
    }

    /**
     * The [Map] object that represents the JSON object.
     */
    var privacyProtectionRuleMap: Map<String, PrivacyProtectionUserRule>? = null

    companion object {
        private val TAG = PrivacyProtectionUserRules::class.java.simpleName
        /**
         * Map key under which the CCPA rule is stored.
         */
        const val API_RESPONSE_RULE_KEY_CCPA = "CCPA"
    }
}
