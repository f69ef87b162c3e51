/*
 * Converts a profile's basic-info fields into icon-and-label tags for display, formatting each
 * value with the matching formatter from the component. Single-value fields go through tag() and
 * multi-value fields (body types, ethnicity) through tags(). listOfNotNull then drops each entry
 * that produced no tag.
 */
package io.wondrous.sns.profile.view.tag

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.profile.modular.ui.R
import sns.profile.view.formatter.SnsProfileFormattersComponent

/**
 * Turns a Profile into the tags of its basic info, worded by the formatters of [formatters]. A
 * field the user left empty gives no tag; the order of the calls is the order of the tags.
 */
class SnsProfileToTagConverter(
    private val context: Context,
    private val formatters: SnsProfileFormattersComponent
) {

    /**
     * For example, a profile with only a height and two ethnicities yields two tags: height with
     * one text, then ethnicity with both texts. Relationship status is also skipped when its
     * formatter returns null, not only when the field is absent.
     */
    fun getTags(profile: Profile): List<ProfileTag> = listOfNotNull(
        profile.height?.let {
            // Each formatter is fetched only when its field is present; absent fields never touch
            // their formatter.
            tag(R.drawable.sns_ic_height_24dp, R.string.sns_profile_height, formatters.heightFormatter().formatHeight(context, it))
        },
        profile.interestedIn?.let {
            tag(R.drawable.sns_ic_heart_outline_round_24dp, R.string.sns_profile_interested_in, formatters.interestedInFormatter().formatInterestedIn(context, it))
        },
        profile.meetPreference?.let {
            tag(R.drawable.sns_ic_covid_24dp, R.string.sns_profile_meet_covid_preference, formatters.meetPreferenceFormatter().formatMeetPreference(context, it))
        },
        tags(R.drawable.sns_ic_body_type_24dp, R.string.sns_profile_body_type, profile.bodyTypes.map {
            // Body-type wording also depends on the profile's gender, which is passed with every
            // value.
            formatters.bodyTypeFormatter().formatBodyType(context, it, profile.gender)
        }),
        profile.education?.let {
            tag(R.drawable.sns_ic_education_24dp, R.string.sns_profile_education, formatters.educationFormatter().formatEducation(context, it))
        },
        tags(R.drawable.sns_ic_ethnicity_24dp, R.string.sns_profile_ethnicity, profile.ethnicity.map {
            formatters.ethnicityFormatter().formatEthnicity(context, it)
        }),
        profile.smoker?.let {
            tag(R.drawable.sns_ic_smoke_24dp, R.string.sns_profile_smoking, formatters.smokerFormatter().formatSmoker(context, it))
        },
        profile.religion?.let {
            tag(R.drawable.sns_ic_religion_24dp, R.string.sns_profile_religion, formatters.religionFormatter().formatReligion(context, it))
        },
        profile.hasChildren?.let {
            tag(R.drawable.sns_ic_children_24dp, R.string.sns_profile_has_children, formatters.hasChildrenFormatter().formatHasChildren(context, it))
        },
        profile.relationshipStatus
            ?.let { formatters.relationshipStatusFormatter().formatRelationshipStatus(context, it) }
            ?.let { tag(R.drawable.sns_ic_relationship_status_24dp, R.string.sns_profile_relationship_status, it) }
    )

    /**
     * Builds a single-text tag; the list variant below fills texts instead of text.
     */
    private fun tag(@DrawableRes icon: Int, @StringRes category: Int, text: CharSequence) =
        ProfileTag(iconResId = icon, text = text, categoryResId = category)

    /**
     * One tag for all the values of a category; none when the list is empty.
     */
    private fun tags(@DrawableRes icon: Int, @StringRes category: Int, texts: List<CharSequence>) =
        texts.takeIf { it.isNotEmpty() }?.let { ProfileTag(iconResId = icon, texts = it, categoryResId = category) }
}
