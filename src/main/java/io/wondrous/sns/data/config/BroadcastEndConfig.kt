/*
 * Only viewerExtendedEndScreen lacks a default, so it is the one argument callers must supply.
 */
package io.wondrous.sns.data.config

data class BroadcastEndConfig(
    val suggestionsEnabled: Boolean = false,
    val showFavoriteButtonInSuggestions: Boolean = true,
    val viewerExtendedEndScreen: ExtendedEndScreen
) {

    /**
     * ExtendedEndScreen() with no arguments is disabled, with aboutMaxLines set to 4.
     */
    data class ExtendedEndScreen(
        val isEnabled: Boolean = false,
        val aboutMaxLines: Int = 4
    )
}
