package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes

import sns.core.R

/**
 * The "live" label on a live feed card. Defaults to snsLiveIndicatorStyle, so a theme can restyle
 * it without layout attributes.
 */
class SnsLiveIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.snsLiveIndicatorStyle
) : SnsVideoCardLabelView(context, attrs, defStyleAttr)
