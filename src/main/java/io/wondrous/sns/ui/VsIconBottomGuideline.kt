/*
 * Maps a rectangle to its bottom edge coordinate, as one shared stateless function.
 */
package io.wondrous.sns.ui

import android.graphics.Rect

private object VsIconBottomGuideline : (Rect) -> Int {

    override fun invoke(rect: Rect): Int = rect.bottom
}
