package io.wondrous.sns.ui.views

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.AttrRes

import sns.core.R

/**
 * The distance label on a live preview (e.g. the nearby dates preview). Defaults to
 * snsLivePreviewDistanceLabelStyle, so a theme can restyle it apart from the feed's distance labels.
 */
class SnsLivePreviewDistanceLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.snsLivePreviewDistanceLabelStyle
) : SnsDistanceLabelView(context, attrs, defStyleAttr)
