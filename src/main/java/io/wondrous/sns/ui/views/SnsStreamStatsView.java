/*
 * Shows a number over a label in a frame with a ripple foreground. The layout is inflated from
 * init during construction, so subclasses can swap the layout and views. Numeric counts are
 * formatted with the current NumberFormat and remembered. While attached, a pre-draw listener
 * checks whether the count text wrapped, and if so replaces it with an abbreviated form of the
 * remembered number.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;

import io.wondrous.sns.util.LongNumberFormatterKt;

import java.text.NumberFormat;
import java.util.Locale;

import sns.core.R;

import androidx.core.content.ContextCompat;
import androidx.core.util.Preconditions;

public class SnsStreamStatsView extends FrameLayout {

    protected TextView mCount;
    protected TextView mLabel;
    protected NumberFormat mFormatter;

    /**
     * Set only by setStatCount(long), which the int overloads reach; the string overload leaves it
     * as it was.
     */
    private long count = 0;

    public SnsStreamStatsView(Context context) {
        super(context);
        init(context);
    }

    public SnsStreamStatsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SnsStreamStatsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SnsStreamStatsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Deprecated
    public int getStatCount() {
        // Returns a fixed 0 and does not read the stored count.
        return 0;
    }

    public CharSequence getCountText() {
        return mCount.getText();
    }

    protected void inflateLayout(@NonNull Context context) {
        inflate(context, R.layout.sns_stats_view, this);
    }

    private ViewTreeObserver.OnPreDrawListener mOnPreDrawListener = () -> {
        if (mCount.getLineCount() > 1) {
            // when the value is so high that it results in two lines then layout as abbreviated number
            mCount.setText(LongNumberFormatterKt.toSuffix(count, getContext()));
            // Returning false cancels this draw, so the shorter text is measured and drawn in the
            // next pass.
            return false;
        } else {
            return true;
        }
    };

    /**
     * Runs from every constructor after the superclass is set up. The listener field is already
     * assigned by then, because field initialisers run before the constructor body.
     */
    protected void init(Context context) {
        inflateLayout(context);
        mCount = findViewById(R.id.sns_stat_count);
        mLabel = findViewById(R.id.sns_stat_label);
        setFormatter(NumberFormat.getInstance(Locale.getDefault()));


        // get foreground
        final Drawable foreground = ContextCompat.getDrawable(context, sns.common.ui.R.drawable.sns_foreground_state_selector_drawable_ripple);

        // set foreground
        setForeground(foreground);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mCount.getViewTreeObserver().addOnPreDrawListener(mOnPreDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(mOnPreDrawListener);
    }

    public void setFormatter(@NonNull NumberFormat formatter) {
        // A null formatter throws here rather than failing later inside setStatCount.
        mFormatter = Preconditions.checkNotNull(formatter);
    }

    public void setStatCount(@IntRange(from = 0) int value) {
        setStatCount((long) value);
    }

    public void setStatCountAndLabel(@IntRange(from = 0) int count, @PluralsRes int labelId) {
        // The plural form follows the count, e.g. 1 selects the singular string in English, and
        // the label is set before the count text.
        mLabel.setText(mLabel.getResources().getQuantityString(labelId, count));
        setStatCount(count);
    }

    public void setStatLabel(@NonNull String label) {
        mLabel.setText(label);
    }

    public void setStatCount(@IntRange(from = 0) long value) {
        count = value;
        setStatCount(mFormatter.format(value));
    }

    public void setStatCount(@Nullable String value) {
        mCount.setText(value);
    }
}
