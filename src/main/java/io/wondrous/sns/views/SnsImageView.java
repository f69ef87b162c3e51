/*
 * Image view that implements Checkable by adding state_checked to its drawable state, so
 * state-list drawables and tints can follow the checked flag.
 */
package io.wondrous.sns.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class SnsImageView extends AppCompatImageView implements Checkable {

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    /**
     * Starts unchecked, since no XML attribute is read to set it.
     */
    private boolean mChecked = false;

    public SnsImageView(@NonNull Context context) {
        super(context);
    }

    public SnsImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable state is rebuilt only on an actual change.
        if (checked != mChecked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The extra slot requested from super holds state_checked, which mergeDrawableStates
        // writes into the free space of the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
