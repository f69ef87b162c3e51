package io.wondrous.sns.livepreview

/**
 * Told each state a live preview goes through (loaded, closed, an error...).
 */
fun interface LivePreviewStateListener {

    fun onLivePreviewStateChanged(state: LivePreviewState)
}
