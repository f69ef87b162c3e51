/*
 * Supplies snsLiveTabBottomBorderStyle as the default style attribute to TabBottomBorderView.
 */
package io.wondrous.sns.feed2

import android.content.Context
import android.util.AttributeSet

import sns.core.R

class LiveTabBottomBorder(
    context: Context,
    attrs: AttributeSet
) : TabBottomBorderView(context, attrs, R.attr.snsLiveTabBottomBorderStyle)
