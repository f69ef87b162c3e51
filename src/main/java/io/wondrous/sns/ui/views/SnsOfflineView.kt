/*
 * A label view that differs from its parent only in its default style attribute,
 * snsBroadcasterOfflineStyle, which callers can override.
 */
package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes

import sns.core.R

class SnsOfflineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.snsBroadcasterOfflineStyle
) : SnsVideoCardLabelView(context, attrs, defStyleAttr)
