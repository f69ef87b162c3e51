package io.wondrous.sns.broadcast.fans

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Animates the top fans list when known fans change places: they move to their new places, and a
 * fan whose score changed is rebound in place rather than cross-faded.
 */
class TopFansAnimator : DefaultItemAnimator() {

    init {
        supportsChangeAnimations = false
    }
}
