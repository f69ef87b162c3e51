/*
 * Pairs an optional bitmap with an optional on-screen position array.
 */
package io.wondrous.sns.broadcast.diamond.milestone

import android.graphics.Bitmap

data class VideoLocationOnScreen(
    val bitmap: Bitmap?,
    val locationOnScreen: IntArray?
)
