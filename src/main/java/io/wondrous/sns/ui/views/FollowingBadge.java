/*
 * Shows a follower count as text with a leading icon, styled as a circle or a pill. The
 * constructor reads the icon and form from the snsFollowBadgeStyle theme attribute or the layout.
 * Circle form goes through setBadgeFormFactor, while pill form sets its background and icon gap
 * directly. updateFollowingCount then hides the badge below a threshold, or shows the count
 * formatted for the default locale.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.text.NumberFormat;
import java.util.Locale;

import sns.core.R;

import androidx.core.content.ContextCompat;

public class FollowingBadge extends AppCompatTextView {

    /**
     * Values of the snsBadgeForm attribute; the constructor treats any value other than 0 as the
     * pill form.
     */
    private static final int BACKGROUND_TYPE_CIRCLE = 0;
    private static final int BACKGROUND_TYPE_PILL = 1;

    private NumberFormat mNumberFormat;

    public FollowingBadge(Context context) {
        this(context, null);
    }

    public FollowingBadge(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.snsFollowBadgeStyle);
    }

    public FollowingBadge(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.FollowingBadge, defStyleAttr, 0);
        // Falls back to the stock following icon, and below to the circle form, when the style
        // does not set them.
        int iconRes = styledAttrs.getResourceId(R.styleable.FollowingBadge_snsFollowIcon, R.drawable.sns_ic_following);
        int badgeFormFactor = styledAttrs.getInt(R.styleable.FollowingBadge_snsBadgeForm, BACKGROUND_TYPE_CIRCLE);

        setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(
                context, iconRes), null, null, null);

        if (badgeFormFactor == BACKGROUND_TYPE_CIRCLE) {
            setBadgeFormFactor(true);
        } else {
            setBackgroundResource(R.drawable.sns_favorite_pill);
            setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.sns_following_pill_drawable_padding));
        }

        // The locale is captured once here, so counts keep this format even if the default locale
        // changes later.
        mNumberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        styledAttrs.recycle();
    }

    public void setBadgeFormFactor(boolean isCircle) {
        int horizontalPadding = R.dimen.sns_following_circle_padding;
        // Zero is a placeholder, not a dimension: the circle branch of the three-argument overload
        // never reads the vertical value.
        int verticalPadding = 0;

        if (!isCircle) {
            horizontalPadding = R.dimen.sns_following_horizontal_padding;
            verticalPadding = R.dimen.sns_following_vertical_padding;
        }

        setBadgeFormFactor(isCircle, horizontalPadding, verticalPadding);
    }

    /**
     * Applies horizontal padding only, over the bordered pill drawable; unlike the other form
     * setters, it takes no circle flag.
     */
    public void setBadgeFormFactorForBorderedCircle(@DimenRes int horizontalPadding) {
        int paddingPx = getResources().getDimensionPixelSize(horizontalPadding);
        int verticalPadding = 0;
        setPadding(paddingPx, verticalPadding, paddingPx, verticalPadding);
        setBackgroundResource(R.drawable.sns_pill_follow_bordered);
    }

    public void setBadgeFormFactor(boolean isCircle, @DimenRes int horizontalPadding, @DimenRes int verticalPadding) {
        if (isCircle) {
            // If we're a circle, set no weird padding
            final int paddingPx = getResources().getDimensionPixelSize(horizontalPadding);
            setPadding(paddingPx, 0, paddingPx, 0);
            setBackgroundResource(R.drawable.sns_pill_follow);
        } else {
            // Both arguments are dimension resource ids converted to whole pixels, not pixel
            // values.
            final int paddingHorizontal = getResources().getDimensionPixelSize(horizontalPadding);
            final int paddingVertical = getResources().getDimensionPixelSize(verticalPadding);
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            setBackgroundResource(R.drawable.sns_pill_left_follow);
        }
    }

    public void updateFollowingCount(int count, int minimumFollowingBadgeCount) {
        // E.g. with a minimum of 5, a count of 4 hides the badge, and a count of 1200 shows as
        // 1,200 in an English locale. The text is left unchanged while hidden.
        if (count < minimumFollowingBadgeCount) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            setText(mNumberFormat.format(count));
        }
    }
}
