package io.wondrous.sns.data.config

import io.wondrous.sns.data.model.Ethnicity

/**
 * The live feed filters the user can set, and the defaults used before the user sets any.
 */
data class LiveFiltersConfig(
    val interestInEnabled: Boolean,
    val nearMyAgeEnabled: Boolean,
    val availableGenderFilters: List<String>,
    val defaultGenderFilter: String?,
    val availableOrientationFilters: List<String>,
    val defaultOrientationFilter: String?,
    val availableEthnicityFilters: List<Ethnicity>
)
