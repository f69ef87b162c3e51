/*
 * Shows a badge count as text on a BadgeDrawable background built from the styled fill color,
 * stroke color and stroke width. Attributes are read once, at construction. setBadgeCount turns a
 * count into capped text, can shrink a trailing plus sign with a RelativeSizeSpan, and shifts the
 * left padding for single-character text. The result goes through setBadgeText to
 * TextViews.setTextAndHideIfEmpty.
 */
package com.selvetor.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.meetme.util.android.TextViews;

import unnamed.BadgeDrawable;
import unnamed.StringUtils3;

public class BadgeTextView extends AppCompatTextView {

    private int plusMax;
    private float plusProportion;
    private boolean includePlus;
    private int basePaddingLeft;

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public BadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {

        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.BadgeTextView, defStyleAttr,
                R.style.Widget_Tmg_BadgeTextView);

        int fillColor = a.getColor(R.styleable.BadgeTextView_badgeFillColor, 0);
        int strokeColor = a.getColor(R.styleable.BadgeTextView_badgeStrokeColor, 0);
        float strokeWidth = a.getDimension(R.styleable.BadgeTextView_badgeStrokeWidth, 0f);

        // The default of 9 applies only when neither the layout nor the Widget_Tmg_BadgeTextView
        // style sets badgePlusMax.
        plusMax = a.getInteger(R.styleable.BadgeTextView_badgePlusMax, 9);
        // A value of 0 turns off the plus-sign shrinking in setBadgeCount.
        plusProportion = a.getFloat(R.styleable.BadgeTextView_badgePlusProportion, 0);
        includePlus = a.getBoolean(R.styleable.BadgeTextView_badgeIncludePlus, true);

        a.recycle();

        Resources res = getResources();

        // The extra top padding is added once, since initAttributes runs only from the
        // constructors.
        setPadding(getPaddingLeft(),
                getPaddingTop() + res.getDimensionPixelSize(R.dimen.badge_text_view_top_pad),
                getPaddingRight(),
                getPaddingBottom());

        setBackground(new BadgeDrawable(fillColor, strokeColor, strokeWidth));

        // The left padding is captured after the padding is set, and setBadgeCount always offsets
        // from this base rather than from the current padding, so repeated calls do not accumulate
        // the shift.
        basePaddingLeft = getPaddingLeft();
    }

    public void setBadgeCount(int count) {
        CharSequence countText;
        if (count > 0) {
            if (includePlus) {
                // With includePlus set, formatting is left to StringUtils3.formatCapped with the
                // configured cap.
                countText = StringUtils3.formatCapped(count, plusMax);
            } else {
                // Without the plus, a count above the cap shows the cap itself; for example, count
                // 15 with plusMax 9 gives "9".
                countText = String.valueOf(Math.min(count, plusMax));
            }
        } else {
            // Zero and negative counts produce empty text.
            countText = "";
        }

        // Shrink a trailing plus sign by the configured proportion
        int last = countText.length() - 1;
        Resources res = getResources();
        // The length check keeps a lone "+" unshrunk. For example, "9+" with proportion 0.5 gets a
        // span from index 1 to 2, which draws the plus at half size.
        if (countText.length() > 1 && plusProportion > 0 && countText.charAt(last) == '+') {
            Spannable spannable = new SpannableString(countText);
            spannable.setSpan(new RelativeSizeSpan(plusProportion), last, countText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countText = spannable;
        }
        // Single-character text moves the left padding one_dp_or_px left of the base, while longer
        // text goes back to the base padding.
        int onePx = countText.length() == 1
                ? res.getDimensionPixelSize(R.dimen.one_dp_or_px) : 0;
        setPadding(basePaddingLeft - onePx,
                getPaddingTop(),
                getPaddingRight(),
                getPaddingBottom());
        setBadgeText(countText);
    }

    public void setBadgeText(@Nullable CharSequence text) {
        TextViews.setTextAndHideIfEmpty(this, text);
    }
}
