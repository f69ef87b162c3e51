package io.wondrous.sns.broadcast

/**
 * The arguments of an overlay shown over a broadcast (a diamond milestone, a new gifter bonus);
 * the overlays wait in one queue and are shown one at a time.
 */
interface OverlayArgs
