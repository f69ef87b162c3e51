/*
 * A tab bottom border view whose default styling comes from the snsDateTabBottomBorderStyle theme
 * attribute.
 */
package io.wondrous.sns.feed2

import android.content.Context
import android.util.AttributeSet
import sns.core.R

class DateTabBottomBorder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : TabBottomBorderView(
    context,
    attrs,
    R.attr.snsDateTabBottomBorderStyle
)
