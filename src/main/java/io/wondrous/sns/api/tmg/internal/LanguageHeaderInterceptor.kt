/*
 * Adds an Accept-Language header built from the device locale to requests that lack one, while a
 * header already set by the caller is passed through unchanged.
 */
package io.wondrous.sns.api.tmg.internal

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class LanguageHeaderInterceptor @Inject constructor() : Interceptor {

    companion object {
        private const val HEADER_ACCEPT_LANGUAGE = "Accept-Language"
    }

    /**
     * On API 24 and up the display-category locale is used, and older releases fall back to the
     * single default locale.
     */
    @Suppress("DEPRECATION")
    private val locale get() = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Locale.getDefault(Locale.Category.DISPLAY)
        else -> Locale.getDefault()
    }

    /**
     * Yields "en" for a blank language, otherwise language plus country, so legacy "iw" with
     * country "IL" gives "he-IL", and with no country just the language code.
     */
    private val acceptLanguage: String get() {
        val language = locale.language ?: return "en"
        if (language.isBlank()) return "en"

        // Map legacy ISO 639 codes to their current ones
        @Suppress("MoveVariableDeclarationIntoWhen")
        val languageCode = when (language) {
            "iw" -> "he"
            "in" -> "id"
            "ji" -> "yi"
            else -> language
        }

        locale.country
                ?.takeIf { it.isNotBlank() }
                ?.let { return "$languageCode-$it" }

        return languageCode
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()
        if (req.header(HEADER_ACCEPT_LANGUAGE) != null) return chain.proceed(req)

        val langHeader = acceptLanguage
        return chain.proceed(req.newBuilder()
                .header(HEADER_ACCEPT_LANGUAGE, langHeader)
                .build())
    }
}
