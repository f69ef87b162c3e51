package io.wondrous.sns.util

/**
 * Handles a back press itself, or lets it go on to the next handler.
 */
interface OnBackPressedListener {

    /** True when the back press was handled here. */
    fun onBackPressed(): Boolean
}
