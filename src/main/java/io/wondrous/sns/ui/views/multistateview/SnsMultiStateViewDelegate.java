package io.wondrous.sns.ui.views.multistateview;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import unnamed.ViewVisibility;

/**
 * Base class to manage the state views shown inside a container.
 */
class SnsMultiStateViewDelegate {

    private final ViewGroup mContainer;
    /**
     * Cache keyed by idRes. Once a view is cached for an id, later calls with the same id reuse it
     * and ignore layoutId.
     */
    private SparseArray<View> mStates = new SparseArray<>();
    @Nullable
    View mCurrentView;
    private final LayoutInflater mInflater;

    SnsMultiStateViewDelegate(ViewGroup container) {
        mContainer = container;
        mInflater = LayoutInflater.from(container.getContext());
    }

    /**
     * Detaches the current view from its parent, adds it to the container and makes it visible.
     */
    private void finish() {
        if (mCurrentView != null) {
            // The view is detached first, because addView throws if the view still has a parent.
            ViewVisibility.detach(mCurrentView);
            mContainer.addView(mCurrentView);
            mCurrentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Detaches the current view and makes it null
     */
    private void remove() {
        if (mCurrentView != null) {
            ViewVisibility.detach(mCurrentView);
            mCurrentView = null;
        }
    }

    /**
     * Hides the current state view, if any.
     */
    public void hide() {
        if (mCurrentView != null) {
            mCurrentView.setVisibility(View.GONE);
        }
    }

    void showSpecific(final int idRes, int layoutId) {
        // The previous state view is detached and cleared but stays in the cache for reuse.
        remove();
        mCurrentView = mStates.get(idRes);
        // Inflate and cache the state view on first use
        if (mCurrentView == null && layoutId > 0) {
            mCurrentView = mInflater.inflate(layoutId, mContainer, false);
            mStates.put(idRes, mCurrentView);
        }

        finish();
    }
}
