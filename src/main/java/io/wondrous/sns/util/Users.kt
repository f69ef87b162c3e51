/*
 * Turns user profile facts (age, gender, city/state/country) into short display strings, resolves
 * a free-text address to coordinates, and picks how a profile photo is loaded. The
 * SnsUserDetails-based entry points unwrap the details and hand off to the parameter-based
 * formatAgeGenderLocation. That function builds the location through bindUserLocation and the
 * gender through the abbreviation and name resource lookups, applies the not-enough-data rule,
 * then joins what is left. The object holds no state, and most functions carry @JvmStatic so Java
 * callers can reach them without INSTANCE.
 */
package io.wondrous.sns.util

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.widget.ImageView
import androidx.annotation.StringRes
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.SnsUserDetails
import java.util.Locale
import kotlin.jvm.JvmStatic
import sns.common.ui.R

object Users {

    /**
     * These constants supply the defaults of both formatAgeGenderLocation overloads, so changing
     * one changes both.
     */
    const val DEFAULT_SEPARATOR = " / "
    const val DEFAULT_SHOW_AGE = true
    const val DEFAULT_SHOW_GENDER = true
    const val DEFAULT_SHOW_LOCATION = true
    const val DEFAULT_HIDE_IF_NOT_ENOUGH_DATA = true

    /**
     * Parameter order differs from the overload it calls: separator comes last here but right
     * after country there, so the arguments are re-ordered by hand on the way through.
     */
    @JvmStatic
    fun formatAgeGenderLocation(
        context: Context,
        details: SnsUserDetails,
        showGender: Boolean = DEFAULT_SHOW_GENDER,
        showLocation: Boolean = DEFAULT_SHOW_LOCATION,
        showAge: Boolean = DEFAULT_SHOW_AGE,
        hideIfNotEnoughData: Boolean = DEFAULT_HIDE_IF_NOT_ENOUGH_DATA,
        separator: String = DEFAULT_SEPARATOR
    ): String? =
        formatAgeGenderLocation(
            context,
            details.age,
            details.gender,
            details.city,
            details.state,
            details.country,
            separator,
            showGender,
            showLocation,
            showAge,
            hideIfNotEnoughData
        )

    /**
     * Hides only when location is missing and at least one of age or gender is missing. For
     * example, age 25, gender "M" and no location gives false, so the line is shown. Age 25 with
     * no gender and no location gives true. Callers pass values already filtered by their show
     * flags, so a switched-off field counts as missing.
     */
    @JvmStatic
    fun shouldHideWhenNotEnoughData(
        age: Int?,
        gender: String?,
        location: String?
    ): Boolean = location == null && (age == null || gender == null)

    /**
     * Only showGender is chosen by the caller; age, location, hiding and separator take their
     * defaults.
     */
    @JvmStatic
    fun formatUserInfo(context: Context, details: SnsUserDetails, showGender: Boolean): String? =
        formatAgeGenderLocation(context, details, showGender)

    /**
     * A null details yields null rather than an empty string.
     */
    @JvmStatic
    fun formatUserLocation(details: SnsUserDetails?): String? =
        details?.let {
            formatUserLocation(
                details.city,
                details.state,
                details.country
            )
        }

    @JvmStatic
    fun formatUserLocation(
        userCity: String?,
        userState: String?,
        userCountry: String?
    ): String? = bindUserLocation(
        userCity,
        userState,
        userCountry
    )

    /**
     * Produces at most "city, region", where region is either the state or the country, never
     * both.
     */
    private fun bindUserLocation(
        userCity: String?,
        userState: String?,
        userCountry: String?
    ): String? {
        val sb = StringBuilder()
        val hasCity = !userCity.isNullOrEmpty()
        val hasState = !userState.isNullOrEmpty()
        val hasCountry = !userCountry.isNullOrEmpty()

        // The extra null check only lets userCountry be used as non-null. The country matches the
        // default locale when it equals, ignoring case, either the locale's country code or its
        // display name.
        val isMainLocaleCountry = if (hasCountry && userCountry != null) {
            val locale = Locale.getDefault()
            userCountry.equals(locale.country, true) || userCountry.equals(locale.displayCountry, true)
        } else {
            false
        }

        // The comma is added only when something will follow it, so a city alone yields just the
        // city with no trailing comma.
        if (hasCity) {
            sb.append(userCity)
            if (hasState || hasCountry) {
                sb.append(", ")
            }
        }
        // The state is shown for the device's own country, the country name otherwise
        if (hasState && (!hasCountry || isMainLocaleCountry)) {
            sb.append(userState)
        }
        if (hasCountry && (!hasState || !isMainLocaleCountry)) {
            sb.append(userCountry)
        }

        // With no city, state or country the builder stays empty and null is returned, which
        // callers rely on to drop the location part.
        return sb.toString().takeIf { it.isNotEmpty() }
    }

    @JvmStatic
    fun getGenderName(context: Context, gender: Gender?): String? {
        // A zero resource id means no string is mapped, and it gives null instead of calling
        // getString with 0.
        return gender?.let {
            val res = getGenderNameResource(gender)
            if (res != 0) context.getString(res) else null
        }
    }

    @JvmStatic
    fun getGenderAbbreviation(context: Context, gender: Gender?): String? {
        return gender?.let {
            val res = getGenderAbbrResource(gender)
            // Only genders with an abbreviation resource get a short form; every other gender
            // falls back to its full name.
            if (res != 0) context.getString(res) else getGenderName(context, gender)
        }
    }

    @StringRes
    fun getGenderNameResource(gender: Gender?): Int {
        return when (gender) {
            null -> 0
            Gender.MALE -> R.string.sns_gender_male
            Gender.FEMALE -> R.string.sns_gender_female
            Gender.AGENDER -> R.string.sns_gender_agender
            Gender.ANDROGYNE -> R.string.sns_gender_androgyne
            Gender.ANDROGYNOUS -> R.string.sns_gender_androgynous
            Gender.BIGENDER -> R.string.sns_gender_bigender
            Gender.CIS -> R.string.sns_gender_cis
            Gender.CISGENDER -> R.string.sns_gender_cisgender
            Gender.CISGENDER_FEMALE -> R.string.sns_gender_cisgender_female
            Gender.CISGENDER_MALE -> R.string.sns_gender_cisgender_male
            Gender.CISGENDER_MAN -> R.string.sns_gender_cisgender_man
            Gender.CISGENDER_WOMAN -> R.string.sns_gender_cisgender_woman
            Gender.CIS_FEMALE -> R.string.sns_gender_cis_female
            Gender.CIS_MALE -> R.string.sns_gender_cis_male
            Gender.CIS_MAN -> R.string.sns_gender_cis_man
            Gender.CIS_WOMAN -> R.string.sns_gender_cis_woman
            Gender.DEMIMAN -> R.string.sns_gender_demiman
            Gender.DEMIWOMAN -> R.string.sns_gender_demiwoman
            Gender.ENBY -> R.string.sns_gender_enby
            Gender.FEMALE_TO_MALE -> R.string.sns_gender_female_to_male
            Gender.FTM -> R.string.sns_gender_ftm
            Gender.GENDERFLUID -> R.string.sns_gender_genderfluid
            Gender.GENDERQUEER -> R.string.sns_gender_genderqueer
            Gender.GENDER_FLUID -> R.string.sns_gender_gender_fluid
            Gender.GENDER_NONCONFORMING -> R.string.sns_gender_gender_nonconforming
            Gender.GENDER_QUESTIONING -> R.string.sns_gender_gender_questioning
            Gender.GENDER_VARIANT -> R.string.sns_gender_gender_variant
            Gender.HIJRA -> R.string.sns_gender_hijra
            Gender.INTERSEX -> R.string.sns_gender_intersex
            Gender.INTERSEX_MAN -> R.string.sns_gender_intersex_man
            Gender.INTERSEX_WOMAN -> R.string.sns_gender_intersex_woman
            Gender.MALE_TO_FEMALE -> R.string.sns_gender_male_to_female
            Gender.MTF -> R.string.sns_gender_mtf
            Gender.NEITHER -> R.string.sns_gender_neither
            Gender.NEUTROIS -> R.string.sns_gender_neutrois
            Gender.NON_DASH_BINARY -> R.string.sns_gender_non_dash_binary
            Gender.NON_DASH_GENDERED -> R.string.sns_gender_non_dash_gendered
            Gender.OTHER -> R.string.sns_gender_other
            Gender.PANGENDER -> R.string.sns_gender_pangender
            Gender.POLYGENDER -> R.string.sns_gender_polygender
            Gender.TRANS -> R.string.sns_gender_trans
            Gender.TRANSFEMININE -> R.string.sns_gender_transfeminine
            Gender.TRANSGENDER -> R.string.sns_gender_transgender
            Gender.TRANSGENDER_FEMALE -> R.string.sns_gender_transgender_female
            Gender.TRANSGENDER_MALE -> R.string.sns_gender_transgender_male
            Gender.TRANSGENDER_MAN -> R.string.sns_gender_transgender_man
            Gender.TRANSGENDER_PERSON -> R.string.sns_gender_transgender_person
            Gender.TRANSGENDER_WOMAN -> R.string.sns_gender_transgender_woman
            Gender.TRANSMASCULINE -> R.string.sns_gender_transmasculine
            Gender.TRANSSEXUAL -> R.string.sns_gender_transsexual
            Gender.TRANSSEXUAL_FEMALE -> R.string.sns_gender_transsexual_female
            Gender.TRANSSEXUAL_MALE -> R.string.sns_gender_transsexual_male
            Gender.TRANSSEXUAL_MAN -> R.string.sns_gender_transsexual_man
            Gender.TRANSSEXUAL_PERSON -> R.string.sns_gender_transsexual_person
            Gender.TRANSSEXUAL_WOMAN -> R.string.sns_gender_transsexual_woman
            Gender.TRANS_FEMALE -> R.string.sns_gender_trans_female
            Gender.TRANS_MALE -> R.string.sns_gender_trans_male
            Gender.TRANS_MAN -> R.string.sns_gender_trans_man
            Gender.TRANS_PERSON -> R.string.sns_gender_trans_person
            Gender.TRANS_STAR -> R.string.sns_gender_trans_star
            Gender.TRANS_STAR_FEMALE -> R.string.sns_gender_trans_star_female
            Gender.TRANS_STAR_MALE -> R.string.sns_gender_trans_star_male
            Gender.TRANS_STAR_MAN -> R.string.sns_gender_trans_star_man
            Gender.TRANS_STAR_PERSON -> R.string.sns_gender_trans_star_person
            Gender.TRANS_STAR_WOMAN -> R.string.sns_gender_trans_star_woman
            Gender.TRANS_WOMAN -> R.string.sns_gender_trans_woman
            Gender.TWO_DASH_SPIRIT -> R.string.sns_gender_two_dash_spirit
            Gender.TWO_SPIRIT -> R.string.sns_gender_two_spirit
            // UNKNOWN shares the OTHER string, so both display the same text.
            Gender.UNKNOWN -> R.string.sns_gender_other
        }
    }

    @StringRes
    private fun getGenderAbbrResource(gender: Gender): Int {
        return when (gender) {
            Gender.MALE -> R.string.sns_gender_male_abbr
            Gender.FEMALE -> R.string.sns_gender_female_abbr
            else -> 0
        }
    }

    @JvmStatic
    fun formatAgeGenderLocation(
        context: Context,
        age: Int? = null,
        gender: Gender? = null,
        city: String? = null,
        state: String? = null,
        country: String? = null,
        separator: String = DEFAULT_SEPARATOR,
        showGender: Boolean = DEFAULT_SHOW_GENDER,
        showLocation: Boolean = DEFAULT_SHOW_LOCATION,
        showAge: Boolean = DEFAULT_SHOW_AGE,
        hideIfNotEnoughData: Boolean = DEFAULT_HIDE_IF_NOT_ENOUGH_DATA
    ): String? {
        // Each part is cleared by its show flag before the hide check, so disabling a field can
        // cause the whole line to be hidden.
        val location = if (showLocation) formatUserLocation(city, state, country) else null
        val genderStr = if (showGender) getGenderAbbreviation(context, gender) else null
        val ageVal = if (showAge) age else null
        if (hideIfNotEnoughData && shouldHideWhenNotEnoughData(ageVal, genderStr, location)) return null
        // Parts keep the order age, gender, location, and missing ones are skipped without leaving
        // doubled separators. For example, age 25, gender FEMALE and a location of "Austin, TX"
        // give "25 / F / Austin, TX" if the female abbreviation is "F". With hiding off and all
        // parts null, the empty join becomes null.
        return listOfNotNull(ageVal, genderStr, location).joinToString(separator).takeIf { it.isNotEmpty() }
    }

    @JvmStatic
    fun getLocationFromAddress(context: Context, address: String?): Location? {
        val geocoder = Geocoder(context)
        // This Location is returned only when the lookup yields a result, and only latitude and
        // longitude are set on it.
        val location = Location("location_provider")
        address?.let {
            if (address.isNotEmpty()) {
                try {
                    // Asks for at most one match and uses the first. Geocoder's lookup is
                    // synchronous and can do I/O, so the caller's thread waits for it.
                    val addresses: List<Address>? = geocoder.getFromLocationName(it, 1)
                    if (addresses != null && addresses.isNotEmpty()) {
                        val latitude = addresses[0].latitude
                        val longitude = addresses[0].longitude
                        location.latitude = latitude
                        location.longitude = longitude
                        return location
                    }
                } catch (e: Exception) {
                }
            }
        }
        // Null covers a null or empty address, no match, and a failed lookup alike.
        return null
    }

    @JvmStatic
    fun loadProfilePhoto(imageUrl: String?, imageLoader: SnsImageLoader, target: ImageView, options: SnsImageLoader.Options) {
        // The error drawable is used only when the URL is null or empty and an error drawable is
        // set. An empty URL with errorDrawable 0 still goes to loadVideoProfileAvatar.
        if (imageUrl.isNullOrEmpty() && options.errorDrawable != 0) {
            imageLoader.loadImage(options.errorDrawable, target)
        } else {
            imageLoader.loadVideoProfileAvatar(imageUrl, target, options)
        }
    }
}
