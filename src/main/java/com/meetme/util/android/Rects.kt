/*
 * Adds each edge of another Rect to the matching edge of this one, in place.
 */
@file:JvmName("Rects")

package com.meetme.util.android

import android.graphics.Rect

/**
 * Edges are added, not subtracted: (0,0,100,100) inset by (10,10,-10,-10) becomes (10,10,90,90).
 */
fun Rect.inset(rect: Rect) {
    left += rect.left
    top += rect.top
    right += rect.right
    bottom += rect.bottom
}
