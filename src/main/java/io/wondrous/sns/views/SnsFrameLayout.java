/*
 * FrameLayout that can cap its measured size with the android:maxWidth and android:maxHeight
 * attributes, by tightening the measure specs before the normal FrameLayout measure runs.
 */
package io.wondrous.sns.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sns.common.ui.R;

public class SnsFrameLayout extends FrameLayout {

    /**
     * In pixels; 0, the default and the value when built without attributes, means no cap.
     */
    private int mMaxWidth;
    private int mMaxHeight;

    public SnsFrameLayout(@NonNull Context context) {
        super(context);
    }

    public SnsFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public SnsFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, @Nullable AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SnsFrameLayout);
        // Dimensions are converted to whole pixels here, so a cap given in dp scales with screen
        // density.
        mMaxWidth = a.getDimensionPixelSize(R.styleable.SnsFrameLayout_android_maxWidth, 0);
        mMaxHeight = a.getDimensionPixelSize(R.styleable.SnsFrameLayout_android_maxHeight, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A cap combines with the parent's spec: it applies only when the parent imposes no limit
        // or offers more than the cap. With maxWidth 400 and a parent offering exactly 200, children get 200.
        widthMeasureSpec = mMaxWidth > 0 && (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(widthMeasureSpec) > mMaxWidth) ? MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.AT_MOST) : widthMeasureSpec;
        // AT_MOST lets the content come out smaller than the cap. A parent EXACTLY spec of 500
        // with maxHeight 300 becomes AT_MOST 300, so the layout no longer has to fill 500.
        heightMeasureSpec = mMaxHeight > 0 && (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(heightMeasureSpec) > mMaxHeight) ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
