/*
 * Converts between a stored language string and a Locale, mapping the sentinel "not_specified" to
 * and from Profiles.LOCALE_UNDEFINED and sending every other value through language-tag parsing or
 * formatting from Locales.
 */
package sns.data.db.common

import com.meetme.util.android.Locales
import io.wondrous.sns.data.model.Profiles
import java.util.Locale

object SnsDatabaseConverters {

    fun convertLanguage(language: String): Locale = when (language) {
        "not_specified" -> Profiles.LOCALE_UNDEFINED
        else -> with(Locales) { language.forLanguageTagCompat() }
    }

    fun convertLanguage(locale: Locale): String = when (locale) {
        Profiles.LOCALE_UNDEFINED -> "not_specified"
        else -> with(Locales) { locale.toLanguageTagCompat() }
    }
}
