/*
 * Checkable image button that reports changes of its checked state to a single listener. A click
 * toggles the state before the normal click handling runs, and the starting state can come from
 * the android:checked XML attribute. setChecked notifies the listener only when the value actually
 * changes. A guard flag stops a listener that changes the state again from being called
 * recursively.
 */
package io.wondrous.sns.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.internal.CheckableImageButton;

import sns.common.ui.R;

public class CompoundImageButton extends CheckableImageButton {

    private boolean mBroadcasting;

    @Nullable
    private OnCheckedChangeListener mOnCheckedChangeListener;

    /**
     * Skips the XML read, so the button keeps whatever state the superclass starts with.
     */
    public CompoundImageButton(final Context context) {
        super(context);
    }

    public CompoundImageButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CompoundImageButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(final AttributeSet attrs) {
        // A missing attribute reads as false. The listener is still null during construction, so
        // this initial set notifies nobody.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CompoundImageButton);
        final boolean checked = a.getBoolean(R.styleable.CompoundImageButton_android_checked, false);
        setChecked(checked);
        a.recycle();
    }

    @Override
    public boolean isChecked() {
        return super.isChecked();
    }

    @Override
    public boolean performClick() {
        // Toggling first means the click listeners run by super.performClick already see the new
        // state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(final boolean checked) {
        final boolean wasChecked = isChecked();
        super.setChecked(checked);

        if (wasChecked != checked) {
            // The flag is set while the listener runs. If the listener calls setChecked(false) on
            // receiving true, the state becomes false but the listener is not called a second
            // time.
            if (mBroadcasting) {
                return;
            }

            mBroadcasting = true;
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, checked);
            }

            mBroadcasting = false;
        }
    }

    public void setOnCheckedChangeListener(@Nullable final OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public void toggle() {
        super.toggle();
    }

    /**
     * Interface definition for a callback to be invoked when the checked state
     * of a compound button changed.
     */
    public interface OnCheckedChangeListener {
        /**
         * Called when the checked state of a compound button has changed.
         *
         * @param buttonView The compound button view whose state has changed.
         * @param isChecked  The new checked state of buttonView.
         */
        void onCheckedChanged(CompoundImageButton buttonView, boolean isChecked);
    }
}
