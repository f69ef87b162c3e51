package com.belranix.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A user's picture in the browse grid, pressed to explore their profile.
 */
public class ExploreButton extends CustomImageView {

    public ExploreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
