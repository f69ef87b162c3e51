/*
 * Viewer count label for video cards. It shows an abbreviated count with the styled icon, or hides
 * itself when there are no viewers.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import io.wondrous.sns.util.LongNumberFormatterKt;

import sns.core.R;

public class SnsViewersCountView extends SnsVideoCardLabelView {

    public SnsViewersCountView(Context context) {
        this(context, null);
    }

    public SnsViewersCountView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.snsViewersCountStyle);
    }

    public SnsViewersCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showViewerCountOrHide(long viewerCount) {
        // Zero or negative counts hide the view and leave its text as it was; e.g. 1500 makes it
        // visible with the text from toSuffix.
        if (viewerCount > 0) {
            setVisibility(View.VISIBLE);
            showViewerCount(LongNumberFormatterKt.toSuffix(viewerCount, getContext()));
        } else {
            setVisibility(View.GONE);
        }
    }

    public void showViewerCount(String viewersCount) {
        setText(viewersCount);
        setIcon(mIconResourceId);
    }
}
