/*
 * Runs a loop on the main thread. startLoading saves the current text and posts step, which
 * redraws the text with 0 to 3 dots and reposts itself every 400 ms while loading is set.
 * stopLoading clears the flag, drops any pending step and restores the saved text.
 */
package com.belranix.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text with animated dots ("Loading", "Loading.", "Loading.."...) while something loads; the
 * animation stops when the view is hidden or detached.
 */
public class LoadingAnimationTextView extends AppCompatTextView {

    static final long STEP_MS = 400L;
    static final int MAX_DOTS = 3;

    private CharSequence baseText;
    private int dots;
    private boolean loading;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!loading) {
                return;
            }
            // The count cycles 1, 2, 3, 0, so the first frame shown already has one dot.
            dots = (dots + 1) % (MAX_DOTS + 1);
            StringBuilder text = new StringBuilder(baseText);
            for (int i = 0; i < dots; i++) {
                text.append('.');
            }
            LoadingAnimationTextView.super.setText(text, BufferType.NORMAL);
            postDelayed(this, STEP_MS);
        }
    };

    public LoadingAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading() {
        // A second start is ignored, so only one step chain runs and baseText is not overwritten
        // by text that already has dots.
        if (loading) {
            return;
        }
        baseText = getText();
        dots = 0;
        loading = true;
        post(step);
    }

    public void stopLoading() {
        loading = false;
        removeCallbacks(step);
        // baseText is null only when stopLoading runs before any startLoading, as
        // onDetachedFromWindow can cause; the text is then left as it is.
        if (baseText != null) {
            super.setText(baseText, BufferType.NORMAL);
        }
    }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE && loading) {
            stopLoading();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoading();
        super.onDetachedFromWindow();
    }
}
