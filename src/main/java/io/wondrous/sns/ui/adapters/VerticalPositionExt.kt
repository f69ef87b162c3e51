package io.wondrous.sns.ui.adapters

import io.wondrous.sns.data.config.VerticalPosition

/**
 * Whether a recharge menu element placed at this position is shown at all.
 */
internal fun VerticalPosition.isVisible(): Boolean = this != VerticalPosition.NONE

/**
 * The opposite position, for an element that goes on the other side of one already placed:
 * BOTTOM for TOP and TOP for BOTTOM; NONE stays NONE.
 */
internal fun VerticalPosition.not(): VerticalPosition = when (this) {
    VerticalPosition.TOP -> VerticalPosition.BOTTOM
    VerticalPosition.BOTTOM -> VerticalPosition.TOP
    VerticalPosition.NONE -> VerticalPosition.NONE
}
