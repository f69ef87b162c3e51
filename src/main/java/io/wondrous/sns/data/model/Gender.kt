/*
 * Lists the gender values the model knows, and parses text into them ignoring case.
 */
package io.wondrous.sns.data.model

import java.util.Locale

enum class Gender {
    AGENDER,
    ANDROGYNE,
    ANDROGYNOUS,
    BIGENDER,
    CIS,
    CISGENDER,
    CISGENDER_FEMALE,
    CISGENDER_MALE,
    CISGENDER_MAN,
    CISGENDER_WOMAN,
    CIS_FEMALE,
    CIS_MALE,
    CIS_MAN,
    CIS_WOMAN,
    DEMIMAN,
    DEMIWOMAN,
    ENBY,
    FEMALE,
    FEMALE_TO_MALE,
    FTM,
    GENDERFLUID,
    GENDERQUEER,
    GENDER_FLUID,
    GENDER_NONCONFORMING,
    GENDER_QUESTIONING,
    GENDER_VARIANT,
    HIJRA,
    INTERSEX,
    INTERSEX_MAN,
    INTERSEX_WOMAN,
    MALE,
    MALE_TO_FEMALE,
    MTF,
    NEITHER,
    NEUTROIS,
    NON_DASH_BINARY,
    NON_DASH_GENDERED,
    OTHER,
    PANGENDER,
    POLYGENDER,
    TRANS,
    TRANSFEMININE,
    TRANSGENDER,
    TRANSGENDER_FEMALE,
    TRANSGENDER_MALE,
    TRANSGENDER_MAN,
    TRANSGENDER_PERSON,
    TRANSGENDER_WOMAN,
    TRANSMASCULINE,
    TRANSSEXUAL,
    TRANSSEXUAL_FEMALE,
    TRANSSEXUAL_MALE,
    TRANSSEXUAL_MAN,
    TRANSSEXUAL_PERSON,
    TRANSSEXUAL_WOMAN,
    TRANS_FEMALE,
    TRANS_MALE,
    TRANS_MAN,
    TRANS_PERSON,
    TRANS_STAR,
    TRANS_STAR_FEMALE,
    TRANS_STAR_MALE,
    TRANS_STAR_MAN,
    TRANS_STAR_PERSON,
    TRANS_STAR_WOMAN,
    TRANS_WOMAN,
    TWO_DASH_SPIRIT,
    TWO_SPIRIT,

    /**
     * Returned by from() for any non-null text that matches no constant.
     */
    UNKNOWN;

    companion object {
        /**
         * Null input gives null, because value?.run skips the lookup; only non-null text reaches
         * valueOf.
         */
        fun from(value: String?): Gender? {
            return try {
                // Locale.ROOT keeps the uppercasing the same on every device locale. For example
                // "female" becomes "FEMALE" and gives FEMALE.
                value?.run { valueOf(uppercase(Locale.ROOT)) }
            } catch (exception: Exception) {
                // valueOf throws IllegalArgumentException when no name matches, so "non-binary"
                // ("NON-BINARY", not NON_DASH_BINARY) lands here as UNKNOWN.
                UNKNOWN
            }
        }
    }
}
