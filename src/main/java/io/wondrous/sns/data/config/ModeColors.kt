/*
 * Pairs a light and a dark color value, both defaulting to zero, and returns one of them depending
 * on whether dark mode is on.
 */
package io.wondrous.sns.data.config

data class ModeColors(
    val lightMode: Int = 0,
    val darkMode: Int = 0
) {
    fun getColor(darkModeEnabled: Boolean): Int {
        return if (darkModeEnabled) {
            darkMode
        } else {
            lightMode
        }
    }
}
