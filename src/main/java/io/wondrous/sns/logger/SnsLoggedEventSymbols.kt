package io.wondrous.sns.logger

import java.util.Locale

/**
 * The default symbol of an event: its name in upper case, with each run of characters other than
 * letters and digits turned into one underscore ("Gift Sent" gives "GIFT_SENT"), the same form as
 * the constant names of the enum events.
 */
object SnsLoggedEventSymbols {

    private val separators = Regex("[^A-Za-z0-9]+")

    @JvmStatic
    fun symbolOf(event: SnsLoggedEvent): String =
        event.eventName.trim().replace(separators, "_").trim('_').uppercase(Locale.US)
}
