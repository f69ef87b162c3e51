package io.wondrous.sns.economy

import android.graphics.Point

/**
 * Told where the user touched outside a purchasable menu, which dismisses it.
 */
fun interface DismissTouchListener {
    fun onClickedAtLocation(point: Point)
}
