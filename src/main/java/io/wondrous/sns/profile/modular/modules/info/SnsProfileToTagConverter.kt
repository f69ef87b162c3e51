/*
 * Builds the ordered list of profile tags (icon, category label and text) shown for a Profile.
 * getTags runs one mapper per profile field in a fixed order. Each mapper returns a tag or null,
 * and addNonNull drops the nulls, so the final order follows the calls in getTags. Single-choice
 * fields map to one string resource through a when expression. Body types and ethnicities are
 * folded by mapValues into one tag holding several text ids, while each interest gets its own tag.
 * Last-seen and height tags carry text already formatted with the Context; the rest carry only
 * resource ids.
 */
package io.wondrous.sns.profile.modular.modules.info

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.wondrous.sns.data.model.BodyType
import io.wondrous.sns.data.model.Education
import io.wondrous.sns.data.model.Ethnicity
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.HasChildren
import io.wondrous.sns.data.model.Interest
import io.wondrous.sns.data.model.InterestedIn
import io.wondrous.sns.data.model.MeetPreference
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.Religion
import io.wondrous.sns.data.model.Smoker
import io.wondrous.sns.profile.data.mapper.InterestedInMapper
import io.wondrous.sns.profile.modular.ui.R
import io.wondrous.sns.profile.modular.util.UnitLocale
import io.wondrous.sns.util.HeightUnit
import kotlin.math.roundToInt

/**
 * The Context is held for the converter's lifetime and is used to format last-seen text and to
 * resolve the height strings when tags are built.
 */
class SnsProfileToTagConverter(private val context: Context) {

    /**
     * Each profile field adds at most one tag, except interests, which add one tag per mapped
     * entry, so an empty profile yields an empty list rather than null.
     */
    fun getTags(profile: Profile): List<ProfileTag> {
        val result = mutableListOf<ProfileTag>()
        // A null gender is treated as UNKNOWN, which genderToStringRes maps to NO_RES, so no
        // gender tag is added.
        result.addNonNull(mapGender(profile.gender ?: Gender.UNKNOWN))
        result.addNonNull(mapLastSeen(profile.lastSeen))
        // Unlike mapGender, the mapper here receives the raw nullable gender together with the
        // orientation, and a null or unmapped result gives no tag.
        result.addNonNull(mapInterestedIn(interestedInMapper.map(profile.gender, profile.orientation)))
        result.addNonNull(mapCovidPreference(profile.meetPreference))
        result.addNonNull(convertHeightToString(profile.height))
        // Gender is passed on because the STOCKY body type uses a gendered string, and a null
        // gender falls back to UNKNOWN and so to the male wording.
        result.addNonNull(mapBodyType(profile.bodyTypes, profile.gender ?: Gender.UNKNOWN))
        result.addNonNull(mapEducation(profile.education))
        result.addNonNull(mapEthnicity(profile.ethnicity))
        result.addNonNull(mapSmoking(profile.smoker))
        result.addNonNull(mapReligion(profile.religion))
        result.addNonNull(mapChildren(profile.hasChildren))
        // Interests come last and keep the profile's order; an interest listed twice produces two
        // identical tags.
        profile.interests.forEach { result.addNonNull(mapInterests(it)) }
        return result
    }

    /**
     * Appends only non-null values, which lets every mapper signal "nothing to show" by returning
     * null.
     */
    private fun <T> MutableList<T>.addNonNull(value: T?) {
        value?.let(this::add)
    }

    private val interestedInMapper = InterestedInMapper()

    private val activeTextFormatter = LastActiveRelativeTimeFormatter()

    /**
     * Only a strictly positive timestamp produces a tag, so zero or negative values mean the
     * profile has no last-seen time to show.
     */
    private fun mapLastSeen(value: Long): ProfileTag? {
        return if (value > 0L) {
            // The text is formatted at call time, so the relative wording reflects the moment
            // getTags runs.
            ProfileTag(
                    iconResId = R.drawable.sns_ic_last_active_24dp,
                    text = activeTextFormatter.format(context, value),
                    categoryResId = R.string.sns_profile_active,
            )
        } else {
            null
        }
    }

    /**
     * Returns null when the gender has no string, keeping unknown genders out of the tag list.
     */
    private fun mapGender(value: Gender): ProfileTag? {
        val textRes = genderToStringRes(value)
        return if (textRes != NO_RES) {
            ProfileTag(
                    textId = textRes,
                    iconResId = R.drawable.sns_ic_gender_24dp,
                    categoryResId = R.string.sns_gender
            )
        } else {
            null
        }
    }

    private fun mapInterestedIn(value: InterestedIn?): ProfileTag? {
        val textRes = interestedInToStringRes(value)
        return if (textRes != NO_RES) {
            ProfileTag(
                    textId = textRes,
                    iconResId = R.drawable.sns_ic_heart_outline_round_24dp,
                    categoryResId = R.string.sns_profile_interested_in
            )
        } else {
            null
        }
    }

    /**
     * Only FEMALE and MALE have text, and every other Gender value falls through to NO_RES.
     */
    private fun genderToStringRes(gender: Gender): Int {
        return when (gender) {
            Gender.FEMALE -> R.string.sns_gender_female
            Gender.MALE -> R.string.sns_gender_male
            Gender.UNKNOWN -> NO_RES
            else -> NO_RES
        }
    }

    /**
     * A null value or any InterestedIn other than the three listed gives NO_RES, and
     * mapInterestedIn then returns null.
     */
    private fun interestedInToStringRes(value: InterestedIn?): Int {
        return when (value) {
            InterestedIn.WOMEN -> R.string.sns_profile_interested_in_women
            InterestedIn.MEN -> R.string.sns_profile_interested_in_men
            InterestedIn.BOTH -> R.string.sns_profile_interested_in_both
            else -> NO_RES
        }
    }

    private fun mapCovidPreference(value: MeetPreference?): ProfileTag? {
        // The local helper fixes the icon and category so each branch only supplies the text
        // resource, and the other single-choice mappers use the same pattern.
        fun profileTag(@StringRes stringRes: Int) = ProfileTag(
                textId = stringRes,
                iconResId = R.drawable.sns_ic_covid_24dp,
                categoryResId = R.string.sns_profile_meet_covid_preference
        )
        // A null preference or any value not listed here yields no tag.
        return when (value) {
            MeetPreference.VIRTUAL_DATE -> profileTag(R.string.sns_profile_meet_virtual)
            MeetPreference.SOCIAL_DISTANCING -> profileTag(R.string.sns_profile_meet_outdoors)
            MeetPreference.MEET_IN_PERSON -> profileTag(R.string.sns_profile_meet_indoors_mask)
            MeetPreference.OPEN_TO_DISCUSSION -> profileTag(R.string.sns_profile_meet_open_to_discussion)
            MeetPreference.NOT_CONCERNED -> profileTag(R.string.sns_profile_meet_not_concerned)
            else -> null
        }
    }

    /**
     * Only a null height suppresses the tag, so a zero height is still formatted and shown.
     */
    private fun convertHeightToString(heightMm: Int?): ProfileTag? {
        return if (heightMm != null) {
            // The unit system is read on every call, and this when has no else branch, so a new
            // UnitLocale value must get its own branch here.
            val formatted = when (UnitLocale.default) {
                UnitLocale.Imperial -> mmToInches(heightMm)
                UnitLocale.Metric -> mmToCm(heightMm)
            }
            ProfileTag(
                    text = formatted,
                    iconResId = R.drawable.sns_ic_height_24dp,
                    categoryResId = R.string.sns_profile_height
            )
        } else {
            null
        }
    }

    private fun mmToCm(mm: Int): String {
        val cm = HeightUnit.MILLIMETERS.toCentimeters(mm)
        // The centimeter value from HeightUnit is passed as the format argument of the metric
        // display string.
        return context.getString(R.string.sns_profile_height_metric_display, cm)
    }

    private fun mmToInches(mm: Int): String {
        // Inches are rounded before splitting into feet, so a converted value of 70.6 becomes 71
        // inches and shows as 5 and 11 rather than truncating to 70.
        val inches = HeightUnit.MILLIMETERS.toInches(mm).roundToInt()
        // Integer division and remainder split total inches, for example 71 gives feet = 5 and
        // remainder = 11, and 72 gives 6 and 0.
        val feet = inches / 12
        val remainder = inches % 12
        return context.getString(R.string.sns_profile_height_imperial_display, feet, remainder)
    }

    /**
     * All selected body types end up in a single tag, and the gender only affects how STOCKY is
     * worded.
     */
    private fun mapBodyType(values: List<BodyType>, gender: Gender): ProfileTag? {
        return mapValues(
                values = values,
                icon = R.drawable.sns_ic_body_type_24dp,
                categoryTextRes = R.string.sns_profile_body_type
        ) { bodyTypeToStringRes(it, gender) }
    }

    private fun bodyTypeToStringRes(value: BodyType, gender: Gender): Int {
        return when (value) {
            BodyType.MORE_TO_LOVE -> R.string.sns_profile_body_type_more_to_love
            BodyType.ATHLETIC -> R.string.sns_profile_body_type_athletic
            BodyType.AVERAGE -> R.string.sns_profile_body_type_average
            BodyType.SLENDER -> R.string.sns_profile_body_type_slender
            // STOCKY is the only body type whose string depends on gender.
            BodyType.STOCKY -> stockyToStringRes(gender)
            else -> NO_RES
        }
    }

    private fun stockyToStringRes(gender: Gender): Int {
        // Only FEMALE gets the female wording, and MALE, UNKNOWN and any other gender use the male
        // one.
        return if (gender == Gender.FEMALE) {
            R.string.sns_profile_body_type_stocky_female
        } else {
            R.string.sns_profile_body_type_stocky_male
        }
    }

    // Builds one tag listing every value that maps to a string resource, or null if none do.
    private fun <T : Enum<T>> mapValues(
            values: List<T>,
            @DrawableRes icon: Int,
            @StringRes categoryTextRes: Int,
            block: (T) -> Int
    ): ProfileTag? {
        // Each value is mapped through the block, NO_RES results are removed, and order and
        // duplicates are kept. For example, [ATHLETIC, STOCKY] with a FEMALE gender gives the
        // athletic and stocky-female ids in that order, while an empty list or one where every
        // value maps to NO_RES returns null.
        return values.map { block(it) }
                .filter { it != NO_RES }
                .takeIf { it.isNotEmpty() }
                ?.let {
                    ProfileTag(
                            iconResId = icon,
                            textIds = it,
                            categoryResId = categoryTextRes
                    )
                }
    }

    private fun mapEducation(value: Education?): ProfileTag? {
        fun profileTag(@StringRes stringRes: Int) = ProfileTag(
                textId = stringRes,
                iconResId = R.drawable.sns_ic_education_24dp,
                categoryResId = R.string.sns_profile_education
        )
        // Each recognised education level maps to its own string, and a null or unlisted level
        // gives no tag.
        return when (value) {
            Education.HIGH_SCHOOL -> profileTag(R.string.sns_profile_education_high_school)
            Education.SOME_COLLEGE -> profileTag(R.string.sns_profile_education_some_college)
            Education.ASSOCIATE_DEGREE -> profileTag(R.string.sns_profile_education_associate)
            Education.BACHELOR_DEGREE -> profileTag(R.string.sns_profile_education_bachelor)
            Education.MASTER_DEGREE -> profileTag(R.string.sns_profile_education_masters)
            Education.DOCTORATE_DEGREE -> profileTag(R.string.sns_profile_education_doctorate)
            else -> null
        }
    }

    private fun mapEthnicity(values: List<Ethnicity>): ProfileTag? {
        // Ethnicities reuse mapValues, so several selections appear as one tag and unmapped values
        // are silently dropped.
        return mapValues(values, R.drawable.sns_ic_ethnicity_24dp, R.string.sns_profile_ethnicity, this::ethnicityToStringRes)
    }

    private fun ethnicityToStringRes(value: Ethnicity): Int {
        // OTHER has its own string, and only values outside this list fall back to NO_RES.
        return when (value) {
            Ethnicity.ASIAN -> R.string.sns_profile_ethnicity_asian
            Ethnicity.WHITE -> R.string.sns_profile_ethnicity_white
            Ethnicity.LATINO -> R.string.sns_profile_ethnicity_latino
            Ethnicity.BLACK -> R.string.sns_profile_ethnicity_black
            Ethnicity.MIDDLE_EASTERN -> R.string.sns_profile_ethnicity_middle_eastern
            Ethnicity.NATIVE_AMERICAN -> R.string.sns_profile_ethnicity_native
            Ethnicity.OTHER -> R.string.sns_profile_ethnicity_other
            else -> NO_RES
        }
    }

    private fun mapSmoking(value: Smoker?): ProfileTag? {
        fun profileTag(@StringRes stringRes: Int) = ProfileTag(
                textId = stringRes,
                iconResId = R.drawable.sns_ic_smoke_24dp,
                categoryResId = R.string.sns_profile_smoking
        )
        // A null or unlisted smoking value gives no tag, while NO still produces a visible tag.
        return when (value) {
            Smoker.DAILY -> profileTag(R.string.sns_profile_smoking_daily)
            Smoker.OCCASIONALLY -> profileTag(R.string.sns_profile_smoking_occasionally)
            Smoker.NO -> profileTag(R.string.sns_profile_smoking_no)
            else -> null
        }
    }

    private fun mapReligion(value: Religion?): ProfileTag? {
        fun profileTag(@StringRes stringRes: Int) = ProfileTag(
                textId = stringRes,
                iconResId = R.drawable.sns_ic_religion_24dp,
                categoryResId = R.string.sns_profile_religion
        )
        // Every listed religion, including OTHER, shows a tag, and null or any other value gives
        // none.
        return when (value) {
            Religion.AGNOSTIC -> profileTag(R.string.sns_profile_religion_agnostic)
            Religion.ATHEIST -> profileTag(R.string.sns_profile_religion_atheist)
            Religion.BUDDHIST -> profileTag(R.string.sns_profile_religion_buddhist)
            Religion.CATHOLIC -> profileTag(R.string.sns_profile_religion_catholic)
            Religion.CHRISTIAN -> profileTag(R.string.sns_profile_religion_christian)
            Religion.HINDU -> profileTag(R.string.sns_profile_religion_hindu)
            Religion.JEWISH -> profileTag(R.string.sns_profile_religion_jewish)
            Religion.MUSLIM -> profileTag(R.string.sns_profile_religion_muslim)
            Religion.SPIRITUAL -> profileTag(R.string.sns_profile_religion_spiritual)
            Religion.OTHER -> profileTag(R.string.sns_profile_religion_other)
            else -> null
        }
    }

    private fun mapChildren(value: HasChildren?): ProfileTag? {
        fun profileTag(@StringRes stringRes: Int) = ProfileTag(
                textId = stringRes,
                iconResId = R.drawable.sns_ic_children_24dp,
                categoryResId = R.string.sns_profile_has_children
        )
        // Both "yes" answers get distinct strings, and a null or unlisted value produces no tag.
        return when (value) {
            HasChildren.YES_LIVE_WITH_ME -> profileTag(R.string.sns_profile_has_children_yes_with_me)
            HasChildren.YES_LIVES_ELSEWHERE -> profileTag(R.string.sns_profile_has_children_yes_elsewhere)
            HasChildren.NO -> profileTag(R.string.sns_profile_has_children_no)
            else -> null
        }
    }

    private fun mapRelationShipStatus(value: String?): ProfileTag? {
        fun profileTag(@StringRes stringRes: Int) = ProfileTag(
                textId = stringRes,
                iconResId = R.drawable.sns_ic_relationship_status_24dp,
                categoryResId = R.string.sns_profile_relationship_status
        )
        return when (value) {
            "single" -> profileTag(R.string.sns_profile_rs_single)
            "taken" -> profileTag(R.string.sns_profile_rs_taken)
            "complicated" -> profileTag(R.string.sns_profile_rs_complicated)
            "married" -> profileTag(R.string.sns_profile_rs_married)
            else -> null
        }
    }

    private fun mapInterests(value: Interest): ProfileTag? {
        // Unlike the other local helpers, this one also takes the icon, because every interest has
        // its own drawable while all of them share the interests category.
        fun profileTag(@StringRes stringRes: Int, @DrawableRes drawableRes: Int) = ProfileTag(
                textId = stringRes,
                iconResId = drawableRes,
                categoryResId = R.string.sns_profile_interests
        )
        // Interests not listed here return null and are skipped by getTags without affecting the
        // other interest tags.
        return when (value) {
            Interest.TV -> profileTag(R.string.sns_profile_interests_tv, R.drawable.sns_ic_interest_tv_24dp)
            Interest.FAMILY -> profileTag(R.string.sns_profile_interests_family, R.drawable.sns_ic_interest_family_24dp)
            Interest.MOVIES -> profileTag(R.string.sns_profile_interests_movies, R.drawable.sns_ic_interest_movie_24dp)
            Interest.GAMES -> profileTag(R.string.sns_profile_interests_games, R.drawable.sns_ic_interest_games_24dp)
            Interest.BOOKS -> profileTag(R.string.sns_profile_interests_books, R.drawable.sns_ic_interest_books_24dp)
            Interest.WATCHING_SPORTS -> profileTag(R.string.sns_profile_interests_watching_sports, R.drawable.sns_ic_interest_sports_watching_24dp)
            Interest.PLAYING_SPORTS -> profileTag(R.string.sns_profile_interests_playing_sports, R.drawable.sns_ic_interest_sports_playing_24dp)
            Interest.PETS -> profileTag(R.string.sns_profile_interests_pets, R.drawable.sns_ic_interest_pets_24dp)
            Interest.MUSIC -> profileTag(R.string.sns_profile_interests_music, R.drawable.sns_ic_interest_music_24dp)
            Interest.PARTY_ANIMAL -> profileTag(R.string.sns_profile_interests_party_animal, R.drawable.sns_ic_interest_party_24dp)
            Interest.RESTAURANTS -> profileTag(R.string.sns_profile_interests_restaurants, R.drawable.sns_ic_interest_restaurants_24dp)
            else -> null
        }
    }

    companion object {
        /**
         * Zero marks "no string resource" because Android never assigns 0 as a valid resource id,
         * so it cannot clash with a real string.
         */
        private const val NO_RES = 0
    }
}
