package io.wondrous.sns.profile.view.utils

import android.content.Context
import java.util.Locale

/**
 * Formats a language of the profile for display; null when it has no display name.
 */
interface SnsLocaleFormatter {
    fun formatLocale(context: Context, locale: Locale): CharSequence?
}
