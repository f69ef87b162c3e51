/*
 * Next-guest feed-card decoration, styled from a theme attribute with a fallback style.
 */
package io.wondrous.sns.ui.decorations

import android.content.Context

import sns.core.R

class NextGuestFrameDrawStrategy(context: Context)
    : ThemeLiveFeedItemFrame(context, R.attr.snsFeedDecorationStyleNextGuest, R.style.Sns_FeedCard_Decoration_NextGuest)
