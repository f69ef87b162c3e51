/*
 * Configures the marquee next-guest decoration with the same white color, drawable and offset as
 * the next-date marquee, but with the next-guest label string and level.
 */
package io.wondrous.sns.ui.decorations

import android.content.Context

import sns.core.R

import androidx.core.content.ContextCompat

class MarqueeNextGuestFrameDrawStrategy(context: Context) : LiveMarqueeNextDateFrame(
    context,
    com.meetme.util.android.R.color.white,
    context.getString(R.string.sns_next_guest_label),
    DrawDecorationFrame(
        ContextCompat.getDrawable(context, R.drawable.sns_marquee_item_frame),
        context.resources.getInteger(R.integer.sns_live_decoration_next_guest_frame_level),
        context.resources.getDimensionPixelOffset(R.dimen.sns_live_feed_item_frame_offset))
)
