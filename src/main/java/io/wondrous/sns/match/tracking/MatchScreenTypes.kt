/*
 * Compile-time string constants for how a match screen is presented.
 */
package io.wondrous.sns.match.tracking

class MatchScreenTypes {
    companion object {
        const val TAB = "tab"
        const val TOAST = "toast"
        const val INTERSTITIAL = "interstitial"
    }
}
