/*
 * Maps two-letter country codes to the world region they belong to. Each constant holds a fixed
 * set of upper-case codes, and the companion's lookup turns input in any case into a region or
 * null. A code that is in no set, such as an empty or three-letter string, has no region.
 */
package io.wondrous.sns.util

import java.util.Locale

/**
 * The world regions that the live feed can be filtered by, each with the ISO 3166-1 alpha-2
 * codes of its countries and territories.
 */
enum class Region(private val countryCodes: Set<String>) {

    /**
     * Codes here must be upper case, because the lookup upper-cases its input before it tests set
     * membership.
     */
    AFRICA(
        setOf(
            "AO", "BF", "BI", "BJ", "BW", "CD", "CF", "CG", "CI", "CM", "CV", "DJ", "DZ", "EG", "EH", "ER",
            "ET", "GA", "GH", "GM", "GN", "GQ", "GW", "KE", "KM", "LR", "LS", "LY", "MA", "MG", "ML", "MR",
            "MU", "MW", "MZ", "NA", "NE", "NG", "RE", "RW", "SC", "SD", "SH", "SL", "SN", "SO", "SS", "ST",
            "SZ", "TD", "TG", "TN", "TZ", "UG", "YT", "ZA", "ZM", "ZW"
        )
    ),
    AUSTRALIA_AND_OCEANIA(
        setOf(
            "AS", "AU", "CK", "FJ", "FM", "GU", "KI", "MH", "MP", "NC", "NF", "NR", "NU", "NZ", "PF", "PG",
            "PN", "PW", "SB", "TK", "TO", "TV", "UM", "VU", "WF", "WS"
        )
    ),
    EAST_ASIA(setOf("CN", "HK", "JP", "KP", "KR", "MN", "MO", "TW")),
    EASTERN_EUROPE(
        setOf(
            "AM", "AZ", "BG", "BY", "CZ", "EE", "GE", "HU", "KZ", "KG", "LT", "LV", "MD", "PL", "RO", "RU",
            "SK", "TJ", "TM", "UA", "UZ"
        )
    ),
    LATIN_AMERICA_AND_CARIBBEAN(
        setOf(
            "AG", "AI", "AR", "AW", "BB", "BL", "BO", "BQ", "BR", "BS", "BZ", "CL", "CO", "CR", "CU", "CW",
            "DM", "DO", "EC", "FK", "GD", "GF", "GP", "GT", "GY", "HN", "HT", "JM", "KN", "KY", "LC", "MF",
            "MQ", "MS", "MX", "NI", "PA", "PE", "PR", "PY", "SR", "SV", "SX", "TC", "TT", "UY", "VC", "VE",
            "VG", "VI"
        )
    ),
    MIDDLE_EAST(
        setOf(
            "AE", "BH", "CY", "IL", "IQ", "IR", "JO", "KW", "LB", "OM", "PS", "QA", "SA", "SY", "TR", "YE"
        )
    ),
    SOUTH_ASIA(setOf("AF", "BD", "BT", "IN", "LK", "MV", "NP", "PK")),
    SOUTH_EAST_ASIA(setOf("BN", "ID", "KH", "LA", "MM", "MY", "PH", "SG", "TH", "TL", "VN")),
    US_AND_CANADA(setOf("BM", "CA", "GL", "PM", "US")),
    WESTERN_EUROPE(
        setOf(
            "AD", "AL", "AT", "AX", "BA", "BE", "CH", "DE", "DK", "ES", "FI", "FO", "FR", "GB", "GG", "GI",
            "GR", "HR", "IE", "IM", "IS", "IT", "JE", "LI", "LU", "MC", "ME", "MK", "MT", "NL", "NO", "PT",
            "RS", "SE", "SI", "SM", "VA", "XK"
        )
    );

    companion object {

        /**
         * The region of a two-letter country code, in any case; null for an unknown code.
         */
        @JvmStatic
        fun getRegionForCountryCode(countryCode: String): Region? {
            val code = countryCode.uppercase(Locale.ROOT)
            // Scans the regions in declaration order and returns the first whose set contains the
            // code, so if a code were listed twice, the earlier region would win.
            return values().firstOrNull { code in it.countryCodes }
        }
    }
}
