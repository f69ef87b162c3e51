/*
 * Holds video encoding figures, with @JvmField so Java reads plain fields without getters. The two
 * secondary constructors fill in defaults for the values they omit.
 */
package com.meetme.broadcast.event

import kotlin.jvm.JvmField

data class BroadcastVideoStats(
        @JvmField val framerate: Int,
        @JvmField val bitrate: Int,
        @JvmField val width: Int,
        @JvmField val height: Int,
        @JvmField val streamType: Int,
        @JvmField val dualStreamModeEnabled: Boolean
) {
    /**
     * Defaults dualStreamModeEnabled to false.
     */
    constructor(framerate: Int, bitrate: Int, width: Int, height: Int, streamType: Int)
            : this(framerate, bitrate, width, height, streamType, false)

    /**
     * Zeroes width, height and streamType, so (15, 400, true) yields a 0x0 size with streamType 0.
     */
    constructor(framerate: Int, bitrate: Int, dualStreamModeEnabled: Boolean)
            : this(framerate, bitrate, 0, 0, 0, dualStreamModeEnabled)
}
