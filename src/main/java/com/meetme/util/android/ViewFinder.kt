package com.meetme.util.android

object ViewFinder {
    /**
     * Reset the lazily cached views for the given [target].
     */
    fun reset(target: Any) {
        // Delegates entirely to LazyRegistry, passing the same target instance.
        LazyRegistry.reset(target)
    }
}
