package io.wondrous.sns.ui.decorations

import android.graphics.Canvas
import android.view.View

/**
 * How a decorated feed or marquee card is drawn over: a frame around it, then a label on it.
 */
interface DrawDecorationStrategy {

    fun drawLabel(child: View, canvas: Canvas)

    fun drawFrame(child: View, canvas: Canvas)
}
