package io.wondrous.sns.data.model.nextguest

/**
 * Who may be a streamer's guest again in a next guest game, with the value the API uses.
 */
enum class NextGuestAllowRepeats(val apiValue: String) {
    ALL("all"),
    FAVORITES("favorites"),
    NOBODY("nobody");

    companion object {

        /**
         * The constant with [apiValue]; NOBODY for an unknown or missing value.
         */
        @JvmStatic
        fun from(apiValue: String?): NextGuestAllowRepeats =
            values().firstOrNull { it.apiValue == apiValue } ?: NOBODY
    }
}
