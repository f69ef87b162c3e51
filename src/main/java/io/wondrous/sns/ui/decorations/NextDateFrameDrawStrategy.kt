/*
 * Next-date feed-card decoration, styled from a theme attribute with a fallback style.
 */
package io.wondrous.sns.ui.decorations

import android.content.Context

import sns.core.R

class NextDateFrameDrawStrategy(context: Context)
    : ThemeLiveFeedItemFrame(context, R.attr.snsFeedDecorationStyleNextDate, R.style.Sns_FeedCard_Decoration_NextDate)
