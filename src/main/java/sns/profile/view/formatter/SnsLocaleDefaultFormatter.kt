package sns.profile.view.formatter

import android.content.Context

import io.wondrous.sns.profile.view.utils.SnsLocaleFormatter

import java.util.Locale

/**
 * Default formatter for a profile's language: the language's name in the default locale, or null
 * when the locale has no display name.
 */
open class SnsLocaleDefaultFormatter : SnsLocaleFormatter {

    override fun formatLocale(context: Context, locale: Locale): CharSequence? =
        locale.displayLanguage.takeIf { it.isNotEmpty() }
}
