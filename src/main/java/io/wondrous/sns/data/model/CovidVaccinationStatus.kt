package io.wondrous.sns.data.model

/**
 * A user's COVID-19 vaccination status; NOT_SPECIFIED when the user prefers not to say.
 */
enum class CovidVaccinationStatus {
    NOT_SPECIFIED,
    VACCINATED,
    PARTIALLY_VACCINATED,
    NOT_VACCINATED
}
