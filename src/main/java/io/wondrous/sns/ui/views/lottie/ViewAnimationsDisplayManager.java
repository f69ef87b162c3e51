/*
 * Shows animation views inside a caller-supplied ViewGroup, stretched to fill it, and hides them
 * again when they are detached.
 */
package io.wondrous.sns.ui.views.lottie;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ViewVisibility;

public class ViewAnimationsDisplayManager extends AnimationsDisplayManager {

    @Nullable private ViewGroup mParentView;

    public ViewAnimationsDisplayManager(@NonNull ViewGroup parentView) {
        super(parentView);
        setParentView(parentView);
    }

    /**
     * The same group may be passed again, but once a group is set, passing a different one throws.
     * The parent is only cleared by onDestroy.
     */
    private void setParentView(@NonNull ViewGroup parentView) {
        checkNotDestroyed();

        if (parentView == mParentView) {
            return;
        }

        if (mParentView != null) {
            throw new IllegalStateException("Parent View has already been initialized");
        }

        mParentView = parentView;
    }

    @Override
    protected void onAttachView(@NonNull SnsAnimationView view) {
        // Adds the view with MATCH_PARENT in both directions, so the animation covers the whole
        // parent group.
        mParentView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onDetachView(@NonNull SnsAnimationView view) {
        // Hiding leaves the view in the parent's hierarchy; only its visibility changes.
        ViewVisibility.hide(view);
    }

    @Override
    protected void onDestroy() {
        mParentView = null;
    }
}
