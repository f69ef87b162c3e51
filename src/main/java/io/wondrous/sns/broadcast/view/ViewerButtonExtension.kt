/*
 * Pairs a fragment container view with a live viewer button as one value.
 */
package io.wondrous.sns.broadcast.view

import androidx.fragment.app.FragmentContainerView
import sns.live.LiveViewerButton

internal data class ViewerButtonExtension(
    val container: FragmentContainerView,
    val button: LiveViewerButton
)
