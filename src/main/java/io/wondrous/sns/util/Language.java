/*
 * Lists the supported app languages, each pairing a Java Locale with the code the server uses for
 * it, and finds a language from a server code. The two codes can differ: Indonesian uses locale
 * "in" but server "id", and the two Chinese variants share language "zh" and are told apart by
 * country and by server code ("cn" or "zh").
 */
package io.wondrous.sns.util;

import androidx.annotation.Nullable;

import java.util.Locale;

public enum Language {
    AFRIKAANS("af",              "", "af"),
    ARABIC("ar",                 "", "ar"),
    BENGALI("bn",                "", "bn"),
    CZECH("cs",                  "", "cs"),
    /**
     * Simplified and Traditional Chinese share the language "zh", so only the country and the
     * server code tell them apart; the server code "zh" means Traditional.
     */
    CHINESE_SIMPLIFIED("zh",     "cn", "cn"),
    CHINESE_TRADITIONAL("zh",    "tw", "zh"),
    DANISH("da",                 "", "da"),
    DUTCH("nl",                  "", "nl"),
    ENGLISH("en",                "", "en"),
    FILIPINO("tl",               "", "tl"),
    FINNISH("fi",                "", "fi"),
    FRENCH("fr",                 "", "fr"),
    GERMAN("de",                 "", "de"),
    HINDI("hi",                  "", "hi"),
    /**
     * The locale uses Java's legacy "in" code while the server receives "id".
     */
    INDONESIAN("in",             "", "id"),
    ITALIAN("it",                "", "it"),
    JAPANESE("ja",               "", "ja"),
    KOREAN("ko",                 "", "ko"),
    MALAY_MALAYSIA("ms",         "my", "ms"),
    NORWEGIAN("no",              "", "no"),
    POLISH("pl",                 "", "pl"),
    PORTUGUESE("pt",             "", "pt"),
    RUSSIAN("ru",                "", "ru"),
    SLOVAK("sk",                 "", "sk"),
    SPANISH("es",                "", "es"),
    SWEDISH("sv",                "", "sv"),
    THAI("th",                   "", "th"),
    TURKISH("tr",                "", "tr"),
    VIETNAMESE("vi",             "", "vi")
    ;

    public Locale getLocale() { return mLocale; }
    private final Locale mLocale;
    private final String mServerLanguageCode;

    Language(String language, String country, String serverLanguageCode) {
        mServerLanguageCode = serverLanguageCode;
        // An empty country gives a locale with no region, as for most entries.
        mLocale = new Locale(language, country);
    }

    @Nullable
    public static Language getLanguageForServerCode(String serverLanguageCode) {
        Language retVal = null;
        Language[] languages = Language.values();
        for (Language l : languages) {
            if (l.getServerLanguageCode().equalsIgnoreCase(serverLanguageCode)) {
                retVal = l;
                break;
            }
        }
        return retVal;
    }

    public String getDisplayName() {
        // Rendered in the device's default locale, so the same entry can read differently on
        // different devices.
        return mLocale.getDisplayName();
    }

    public String getServerLanguageCode() {
        return mServerLanguageCode;
    }

}
