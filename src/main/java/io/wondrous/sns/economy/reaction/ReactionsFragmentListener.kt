package io.wondrous.sns.economy.reaction

/**
 * Told when the reactions panel is minimized or brought back.
 */
interface ReactionsFragmentListener {
    fun onMinimizeClicked(minimize: Boolean)
}
