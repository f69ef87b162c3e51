/*
 * Builds a comma-separated location line from city, state and country, using the device's default
 * locale to decide whether the country is local.
 */
package io.wondrous.sns.profile.modular.modules.details.formatter

import java.util.Locale

internal class SnsLocationFormatter {

    private fun countryMatchLocale(country: String?): Boolean {
        val locale = Locale.getDefault()
        // Matches either the locale's country code or its display name, ignoring case.
        return country.equals(locale.country, ignoreCase = true) || country.equals(locale.displayCountry, ignoreCase = true)
    }

    /**
     * With a US default locale, ("Austin", "TX", "us") gives "Austin, TX", and ("Paris", "IDF",
     * "France") gives "Paris, France".
     */
    fun format(city: String?, state: String?, country: String? = null): CharSequence {
        val hasCountry = !country.isNullOrEmpty()
        val isLocalCountry = hasCountry && countryMatchLocale(country)

        // A foreign country hides the state; a local country is hidden when a state is present.
        return listOfNotNull(
            city,
            if (hasCountry && !isLocalCountry) null else state,
            if (!state.isNullOrEmpty() && isLocalCountry) null else country
        ).filterNotBlank().joinToString()
    }
}
