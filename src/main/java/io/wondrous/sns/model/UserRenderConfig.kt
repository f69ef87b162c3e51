package io.wondrous.sns.model

/**
 * Defines which information from the user data model should be shown.
 */
data class UserRenderConfig(
        val showGender: Boolean = true,
        val showLocation: Boolean = true,
        val showAge: Boolean = true,
        val hideIfNotEnoughData: Boolean = true) {

    /**
     * DEFAULT turns every flag off, unlike the constructor defaults, which are all true.
     */
    companion object {
        @JvmStatic
        val DEFAULT = UserRenderConfig(false, false, false, false)
    }
}
