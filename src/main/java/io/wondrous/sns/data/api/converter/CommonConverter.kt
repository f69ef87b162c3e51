package io.wondrous.sns.data.api.converter

import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.SearchGender
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason
import io.wondrous.sns.data.model.feed.LiveFeedTab
import java.util.Locale

/**
 * Conversions between the API's values and the data models that every backend shares.
 */
object CommonConverter {

    /**
     * The gender an API value names ("female", "non-binary", "two-spirit"): a dash is written DASH
     * in the constant's name. UNKNOWN for no value or a value no constant names.
     */
    @JvmStatic
    fun genderFromApi(apiValue: String?): Gender =
        apiValue?.let { Gender.from(it.trim().replace("-", "_DASH_").replace(' ', '_')) } ?: Gender.UNKNOWN

    /**
     * The gender a user searches for: MALE for "male", FEMALE for any other value.
     */
    @JvmStatic
    fun searchGenderFromApi(apiValue: String?): SearchGender =
        if (SearchGender.MALE.name.equals(apiValue?.trim(), ignoreCase = true)) SearchGender.MALE else SearchGender.FEMALE

    /**
     * The API value of a report reason; "other" when none is given.
     */
    @JvmStatic
    fun reportReasonToApi(reason: ReportStreamReason?): String =
        (reason ?: ReportStreamReason.OTHER).consulValue

    /**
     * The feed tabs as the API names them, in lower case.
     */
    @JvmStatic
    fun convertLiveFeedTabToString(tabs: List<LiveFeedTab>): List<String> =
        tabs.map { it.name.lowercase(Locale.ROOT) }
}
