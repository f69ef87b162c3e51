package io.wondrous.sns.data.realtime

/**
 * What a client that does not support the feature of a realtime message does with it.
 * [apiValue] is the wire name.
 */
enum class UnsupportedFeatureAction(val apiValue: String) {

    /**
     * Drop the message.
     */
    IGNORE("ignore"),

    /**
     * Show the screen telling the user that the app must be updated for what is going on.
     */
    INCOMPATIBLE_STATE_SCREEN("incompatibleStateScreen");

    companion object {

        /**
         * The action of the wire name [value]; null for a missing or unknown name.
         */
        @JvmStatic
        fun from(value: String?): UnsupportedFeatureAction? = values().firstOrNull { it.apiValue == value }
    }
}
