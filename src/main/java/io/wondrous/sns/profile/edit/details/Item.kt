/*
 * One data class per editable profile value in the "my details" list. Each carries its config
 * trigger name and the value, which is null when the profile lacks it. Data class equality over
 * these fields is what DiffCallback compares to decide whether a row must redraw.
 */
package io.wondrous.sns.profile.edit.details

import io.wondrous.sns.data.model.Education
import io.wondrous.sns.data.model.Ethnicity
import io.wondrous.sns.data.model.InterestedIn
import io.wondrous.sns.data.model.SnsLocation
import java.util.Locale

/**
 * A row of the "my details" list: the profile value that the config trigger [triggerName] edits.
 * Tapping a row opens the editor of that trigger (or the social media screen).
 */
sealed class Item {

    /**
     * The stable identity of a row: DiffCallback treats two items with the same trigger name as
     * the same row.
     */
    abstract val triggerName: String

    data class AboutMe(override val triggerName: String, val aboutMe: String?) : Item()

    data class Language(override val triggerName: String, val language: List<Locale>?) : Item()

    /**
     * The model type is written out in full because this nested class has the same simple name.
     */
    data class SearchGender(
        override val triggerName: String,
        val searchGender: io.wondrous.sns.data.model.SearchGender?
    ) : Item()

    /**
     * Holds the age rather than the date, so the row counts as changed only when the shown age
     * changes.
     */
    data class BirthDate(override val triggerName: String, val age: Int?) : Item()

    /**
     * Carries no value, so two SocialMedia rows with the same trigger always compare equal.
     */
    data class SocialMedia(override val triggerName: String) : Item()

    /**
     * The model type is written out in full because this nested class has the same simple name.
     */
    data class Gender(override val triggerName: String, val gender: io.wondrous.sns.data.model.Gender?) : Item()

    data class ItemEthnicity(override val triggerName: String, val ethnicity: List<Ethnicity>?) : Item()

    data class ItemEducation(override val triggerName: String, val education: Education?) : Item()

    data class Interested(override val triggerName: String, val interested: InterestedIn?) : Item()

    data class FirstName(override val triggerName: String, val firstName: String?) : Item()

    data class LiveAboutMe(override val triggerName: String, val aboutMe: String?) : Item()

    data class FullName(override val triggerName: String, val fullName: String?) : Item()

    data class Location(override val triggerName: String, val location: SnsLocation?) : Item()
}
