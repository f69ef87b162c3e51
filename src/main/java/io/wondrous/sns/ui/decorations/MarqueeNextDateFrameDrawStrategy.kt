/*
 * Configures the marquee next-date decoration with a white label color, the next-date label
 * string, and a shared marquee frame drawable drawn at the next-date level and pushed outward by
 * the feed-item frame offset.
 */
package io.wondrous.sns.ui.decorations

import android.content.Context

import sns.core.R

import androidx.core.content.ContextCompat

class MarqueeNextDateFrameDrawStrategy(context: Context) : LiveMarqueeNextDateFrame(
    context,
    com.meetme.util.android.R.color.white,
    context.getString(R.string.sns_next_date_label),
    DrawDecorationFrame(
        ContextCompat.getDrawable(context, R.drawable.sns_marquee_item_frame),
        context.resources.getInteger(R.integer.sns_live_decoration_next_date_frame_level),
        context.resources.getDimensionPixelOffset(R.dimen.sns_live_feed_item_frame_offset))
)
