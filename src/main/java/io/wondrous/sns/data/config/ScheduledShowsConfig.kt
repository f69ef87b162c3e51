/*
 * Carries scheduled-show settings as one value of read-only properties: on/off switches, title and
 * description length limits, a start-button time in minutes and a show duration in milliseconds.
 */
package io.wondrous.sns.data.config

data class ScheduledShowsConfig(
    val enabled: Boolean,
    val menuOrder: List<String>,
    val createFromShowsTabEnabled: Boolean,
    val showTitleCharCountMin: Int,
    val showTitleCharCountMax: Int,
    val descriptionCharCountMin: Int,
    val descriptionCharCountMax: Int,
    val descriptionLinesCountMax: Int,
    val errorHighlighting: Boolean,
    val startButtonTimeInMinutes: Int,
    val calendarButtonEnabled: Boolean,
    val showDurationInMillis: Long,
    val languageFilterEnabled: Boolean
)
