/*
 * Stats view variant that inflates the end-of-stream layout and binds that layout's count and
 * label views in place of the base ones.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.NumberFormat;
import java.util.Locale;

import sns.core.R;

public class SnsStreamEndedStatsView extends SnsStreamStatsView {

    public SnsStreamEndedStatsView(Context context) {
        super(context);
    }

    public SnsStreamEndedStatsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SnsStreamEndedStatsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SnsStreamEndedStatsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void inflateLayout(@NonNull Context context) {
        // Called from the base init, which runs inside the base constructor, so this override
        // cannot rely on anything set in this class's constructor.
        inflate(context, R.layout.sns_end_stream_stats_view, this);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // Reassigns the views after super.init has done its own lookups by the base ids. From here
        // on, the end-stream views are the ones in use, including by the base pre-draw listener.
        mCount = findViewById(R.id.sns_end_stream_stat_count);
        mLabel = findViewById(R.id.sns_end_stream_stat_label);
        setFormatter(NumberFormat.getInstance(Locale.getDefault()));
    }
}
