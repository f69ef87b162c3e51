/*
 * Distance label for video cards. It switches between a distance with the styled icon and a
 * capitalised nearby text without an icon, and between the styled background and a gray pill.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import sns.core.R;

public class SnsDistanceLabelView extends SnsVideoCardLabelView {

    public SnsDistanceLabelView(Context context) {
        this(context, null);
    }

    public SnsDistanceLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.snsDistanceLabelStyle);
    }

    public SnsDistanceLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDistanceStyle() {
        setAllCaps(false);
        // Restores the styled icon that displayNearby removed; if the style set none (id 0), the
        // view is left without an icon.
        setIcon(mIconResourceId);
    }

    public void displayNearby() {
        setAllCaps(true);
        setIcon(0, true);
        setText(R.string.sns_nearby);
    }

    public void showDistanceLabelBackground() {
        // A styled id of 0 is ignored here, so a gray pill set earlier stays.
        setBackground(mBackgroundResourceId);
    }

    public void showSemiDistanceLabelBackground() {
        setBackground(R.drawable.sns_pill_gray);
    }

}
