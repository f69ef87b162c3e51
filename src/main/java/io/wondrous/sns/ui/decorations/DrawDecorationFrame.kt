package io.wondrous.sns.ui.decorations

import android.graphics.drawable.Drawable

/**
 * The frame drawn around a decorated card: [drawable] at [level] (which of its frames is drawn),
 * extending [offset] pixels past every edge of the card.
 */
class DrawDecorationFrame(
    val drawable: Drawable?,
    val level: Int,
    val offset: Int
)
