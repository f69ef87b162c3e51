/*
 * Decoration strategy for items that need neither a frame nor a label; both calls do nothing.
 */
package io.wondrous.sns.ui.decorations

import android.graphics.Canvas
import android.view.View

class NoDecorStrategy : DrawDecorationStrategy {
    override fun drawLabel(child: View, canvas: Canvas) {
    }

    override fun drawFrame(child: View, canvas: Canvas) {
    }
}
