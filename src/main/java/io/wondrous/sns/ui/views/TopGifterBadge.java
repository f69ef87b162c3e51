/*
 * A top-gifter version of the top-streamer badge that defaults to the top-gifter style attribute.
 * When the parent is set to display text, it clears the top and bottom padding, applies the
 * top-gifter compound drawable padding, and shows the top-gifter label.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import io.wondrous.sns.core.R;

public class TopGifterBadge extends TopStreamerBadge {

    public TopGifterBadge(Context context) {
        this(context, null);
    }

    public TopGifterBadge(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.snsTopGifterStyle);
    }

    public TopGifterBadge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only resize when showing text
        if(isDisplayText()) {
            setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
            int padding = context.getResources().getDimensionPixelSize(R.dimen.sns_top_gifter_badge_padding);
            setCompoundDrawablePadding(padding);
            setText(context.getString(R.string.sns_top_gifter_badge));
        }
    }
}
