package com.belranix.android.facedetection.tracking

/**
 * Each constant carries a lowercase description separate from its name. Code needing the string
 * should read description, which stays the same if a constant is renamed.
 */
enum class EntryPoint(val description: String) {
    /*
     * when the user is taking a picture in the process of setting up an account
     */
    REGISTRATION("registration"),

    /*
     * when the user is asked to upload pictures to the gallery from within the pictures tab of their profile
     */
    MY_PROFILE("my_profile"),

    /*
     * when the user is asked to upload pictures to the gallery from within the edit detail activity
     */
    EDIT_PROFILE("edit_profile"),

    /*
     * when the user is asked to upload pics from picture gallery
     */
    PICTURE_GALLERY("picture_gallery"),

    /*
     * when the user is asked to upload pics from edit profile pics activity
     */
    EDIT_PROFILE_PICTURES("edit_profile_pictures"),

    /*
     * when the user is asked to upload pics for a road block in chat
     */
    CHAT_ROADBLOCK("chat_roadblock"),

    /*
     * when the user is asked to upload pics for a road block in live
     */
    LIVE_ROADBLOCK("live_roadblock"),

    /*
     * when the user is asked to upload pics for a solicit photos
     */
    SOLICIT_PHOTOS("solicit_photos"),
}
