/*
 * Creates a delegate that rounds this view through its outline using the given radius.
 */
package io.wondrous.sns.views.delegates

import android.view.View

fun View.createRoundViewDelegate(radius: Float): ViewDelegate =
    RoundOutlineDelegate(this, radius)
