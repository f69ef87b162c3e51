/*
 * Holds whether edit-my-details is on and which profile roadblock triggers apply, and names the
 * trigger strings that count as my-details edits.
 */
package io.wondrous.sns.data.config

import io.wondrous.sns.profile.roadblock.data.ProfileRoadblockTrigger

data class EditMyDetailsConfig(
    val enabled: Boolean,
    val triggers: List<ProfileRoadblockTrigger>
) {
    companion object {
        /**
         * These names are compared as plain strings by isMyDetailsTrigger below.
         */
        const val EDIT_BIRTHDATE = "editProfileBirthDate"
        const val EDIT_LOCATION = "editProfileLocation"
        const val EDIT_GENDER = "editProfileGender"
        const val EDIT_SEARCH_GENDER = "editProfileSearchGender"
        const val EDIT_INTERESTED_IN = "editProfileInterestedIn"
        const val EDIT_ABOUT_ME = "editProfileAboutMe"
        const val EDIT_LIVE_ABOUT_ME = "editProfileLiveAboutMe"
        const val EDIT_FIRSTNAME = "editProfileFirstName"
        const val EDIT_FIRST_LAST_NAME = "editProfileFirstLastName"
        const val EDIT_SOCIAL_MEDIA = "editSocialMedia"
        const val EDIT_ETHNICITY = "editProfileEthnicity"
        const val EDIT_EDUCATION = "editProfileEducation"
        const val EDIT_LANGUAGE = "editProfileLanguage"

        /**
         * Compares exactly and case-sensitively against the twelve names listed, building the list
         * anew on each call; for example "editProfileGender" gives true, while
         * "editProfileFirstLastName" gives false because it is not in the list.
         */
        fun isMyDetailsTrigger(triggerName: String) = listOf(
            EDIT_BIRTHDATE,
            EDIT_LOCATION,
            EDIT_GENDER,
            EDIT_SEARCH_GENDER,
            EDIT_INTERESTED_IN,
            EDIT_ABOUT_ME,
            EDIT_LIVE_ABOUT_ME,
            EDIT_FIRSTNAME,
            EDIT_SOCIAL_MEDIA,
            EDIT_ETHNICITY,
            EDIT_EDUCATION,
            EDIT_LANGUAGE
        ).any { it == triggerName }
    }
}
