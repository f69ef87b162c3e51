/*
 * A text view that draws a top-streamer icon to the left of an optional label. Its padding and
 * background follow one of four background types read from XML attributes. The constructor reads
 * the attributes, picks a default background drawable from the type, and then calls
 * applyBackground, which stores the type so that setBadgeFormFactor(false) can restore it later.
 * setBadgeFormFactor(true) swaps in a fixed pill drawable with symmetric padding, which replaces
 * the type-based look until it is reset.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import sns.core.R;

/**
 * Top streamer badge shown with a card, circle or video background.
 */
public class TopStreamerBadge extends AppCompatTextView {

    /**
     * Values of the snsBadgeBackground attribute. Any other value falls into applyBackground's
     * default branch and is drawn as a card.
     */
    private static final int BACKGROUND_TYPE_CARD = 0;
    private static final int BACKGROUND_TYPE_CARD_CIRCLE = 1;
    private static final int BACKGROUND_TYPE_VIDEO_VIEWER = 2;
    private static final int BACKGROUND_TYPE_VIDEO_STREAMER = 3;
    /**
     * Last type passed to applyBackground. It is used to restore the look when the pill form
     * factor is turned off.
     */
    private int mBadgeBackground;
    /**
     * Background for the card and video types. It defaults to the card drawable only for type 0;
     * every other type, including circle, defaults to the video drawable.
     */
    @DrawableRes
    private int mBackgroundDrawableResId;

    private boolean mDisplayText;

    public TopStreamerBadge(Context context) {
        this(context, null);
    }

    public TopStreamerBadge(Context context, @Nullable AttributeSet attrs) {
        // Falls back to the snsTopStreamerStyle theme attribute, so themes can style badges
        // without per-view attributes.
        this(context, attrs, R.attr.snsTopStreamerStyle);
    }

    public TopStreamerBadge(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SnsTopBadge, defStyleAttr, 0);
        int badgeBackground = typedArray.getInt(R.styleable.SnsTopBadge_snsBadgeBackground,
                BACKGROUND_TYPE_CARD);

        @DrawableRes
        int icon = typedArray.getResourceId(R.styleable.SnsTopBadge_snsBadgeIcon,
                R.drawable.sns_ic_live_top);

        // Defaults to true, so the label and the icon padding appear unless the layout turns text
        // off.
        mDisplayText = typedArray.getBoolean(R.styleable.SnsTopBadge_snsDisplayText, true);

        Drawable vodBadgeIcon = androidx.core.content.ContextCompat.getDrawable(context, icon);
        setCompoundDrawablesWithIntrinsicBounds(vodBadgeIcon, null, null, null);
        if (mDisplayText) {
            setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.sns_quarter_grid_padding));
            setText(context.getString(R.string.sns_top_streamer_badge));
        }

        // Must be set before applyBackground below, because both background helpers read it.
        mBackgroundDrawableResId = typedArray.getResourceId(R.styleable.SnsTopBadge_snsBadgeBackgroundDrawable,
                (badgeBackground == BACKGROUND_TYPE_CARD) ? R.drawable.sns_top_streamer_card_bg
                        : R.drawable.sns_top_streamer_video_bg);

        applyBackground(badgeBackground);
        // Recycled only after every attribute read, because the typed array must not be used after
        // this call.
        typedArray.recycle();
    }

    private void applyBackground(int background) {
        mBadgeBackground = background;
        switch (background) {
            case BACKGROUND_TYPE_CARD:
                showCardBackground();
                break;
            // The circle type gets the pill drawable, horizontal padding from
            // sns_top_streamer_circle_padding and zero vertical padding.
            case BACKGROUND_TYPE_CARD_CIRCLE:
                setBadgeFormFactor(true);
                break;
            case BACKGROUND_TYPE_VIDEO_VIEWER:
                showVideoBackground(true);
                break;
            case BACKGROUND_TYPE_VIDEO_STREAMER:
                showVideoBackground(false);
                break;
            default:
                showCardBackground();
                break;
        }
    }

    private void showCardBackground() {
        int left = getResources().getDimensionPixelSize(R.dimen.sns_card_top_streamer_left_padding);
        int right = getResources().getDimensionPixelSize(R.dimen.sns_card_top_streamer_padding);
        int top = getResources().getDimensionPixelSize(R.dimen.sns_top_streamer_top_padding);
        setPadding(left, top, right, top);
        setBackgroundResource(mBackgroundDrawableResId);
    }

    private void showVideoBackground(boolean isViewer) {
        Resources resources = getResources();
        int right = resources.getDimensionPixelSize(R.dimen.sns_video_top_streamer_right_padding);
        // Viewer and streamer differ only in top padding. The bottom padding always uses the
        // viewer top-padding dimension.
        int top = isViewer
                ? resources.getDimensionPixelSize(R.dimen.sns_top_streamer_top_padding)
                : resources.getDimensionPixelSize(R.dimen.sns_top_streamer_top_padding_streamer);
        setPadding(
                resources.getDimensionPixelSize(R.dimen.sns_video_top_streamer_left_padding),
                top,
                right,
                resources.getDimensionPixelSize(R.dimen.sns_top_streamer_top_padding));
        setBackgroundResource(mBackgroundDrawableResId);
    }

    public void setBadgeFormFactor(boolean isPill) {
        setBadgeFormFactor(isPill, R.dimen.sns_top_streamer_circle_padding, 0);
    }

    /**
     * A resource id of 0 means no padding on that axis. For example, the one-argument overload
     * passes vPaddingRes 0, so the vertical padding stays 0.
     */
    public void setBadgeFormFactor(boolean isPill, @DimenRes int hPaddingRes, @DimenRes int vPaddingRes) {
        if (isPill) {
            int hPadding = 0;
            int vPadding = 0;

            if (hPaddingRes != 0) {
                hPadding = getResources().getDimensionPixelSize(hPaddingRes);
            }
            if (vPaddingRes != 0) {
                vPadding = getResources().getDimensionPixelSize(vPaddingRes);
            }

            setPadding(hPadding, vPadding, hPadding, vPadding);
            setBackgroundResource(R.drawable.sns_pill_top_streamer_normal);
        } else {
            // Turning the pill off reapplies the stored type. For the circle type this calls
            // setBadgeFormFactor(true) again, so the pill look stays.
            applyBackground(mBadgeBackground);
        }
    }

    protected boolean isDisplayText() {
        return mDisplayText;
    }
}
