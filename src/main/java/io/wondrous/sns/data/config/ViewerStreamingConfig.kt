/*
 * Immutable viewer streaming settings with no default values.
 */
package io.wondrous.sns.data.config

data class ViewerStreamingConfig(
    val videoProfile: String,
    val isGuidelinesEnabled: Boolean
) {
    companion object {
        /**
         * Compile-time constant that the constructor does not apply on its own.
         */
        const val DEFAULT_AGORA_VIDEO_PROFILE = "240P_3"
    }
}
