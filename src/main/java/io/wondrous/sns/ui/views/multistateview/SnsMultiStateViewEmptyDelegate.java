package io.wondrous.sns.ui.views.multistateview;

import android.view.ViewGroup;

/**
 * The empty states of a {@link SnsMultiStateView}: generic and specific. Each is inflated on first
 * use and cached (the generic under its layout id, a specific one under its kind), and the view is
 * told of every empty view shown.
 */
class SnsMultiStateViewEmptyDelegate extends SnsMultiStateViewDelegate {

    private final SnsMultiStateViewContract mView;
    private final int mGenericLayoutId;
    private final int mSpecificLayoutId;

    SnsMultiStateViewEmptyDelegate(SnsMultiStateViewContract view, ViewGroup container,
                                   int genericLayoutId, int specificLayoutId) {
        super(container);
        mView = view;
        mGenericLayoutId = genericLayoutId;
        mSpecificLayoutId = specificLayoutId;
    }

    void showGeneric() {
        show(mGenericLayoutId, mGenericLayoutId);
    }

    /**
     * The caller names a kind of specific empty state (e.g. no results), not a layout: each kind shows
     * the specific layout of the view's style, cached under the kind. Without that layout only the
     * container shows.
     */
    void showSpecific(int viewType) {
        show(viewType, mSpecificLayoutId);
    }

    private void show(int idRes, int layoutId) {
        showSpecific(idRes, layoutId);
        if (mCurrentView != null) {
            mView.onEmptyShown(mCurrentView);
        }
    }
}
