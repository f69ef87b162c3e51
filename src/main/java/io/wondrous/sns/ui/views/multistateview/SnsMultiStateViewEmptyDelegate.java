package io.wondrous.sns.ui.views.multistateview;

import android.view.ViewGroup;

/**
 * The empty states of a {@link SnsMultiStateView}: generic and specific. Each layout is inflated on
 * first use and cached under its own layout id, and the view is told of every empty view shown.
 */
class SnsMultiStateViewEmptyDelegate extends SnsMultiStateViewDelegate {

    private final SnsMultiStateViewContract mView;
    private final int mGenericLayoutId;

    SnsMultiStateViewEmptyDelegate(SnsMultiStateViewContract view, ViewGroup container,
                                   int genericLayoutId, int specificLayoutId) {
        super(container);
        mView = view;
        mGenericLayoutId = genericLayoutId;
    }

    void showGeneric() {
        show(mGenericLayoutId);
    }

    /**
     * A layout id of 0 shows no view, only the container. The specific layout of the view's style
     * is not used here: the caller names the layout.
     */
    void showSpecific(int layoutId) {
        show(layoutId);
    }

    private void show(int layoutId) {
        showSpecific(layoutId, layoutId);
        if (mCurrentView != null) {
            mView.onEmptyShown(mCurrentView);
        }
    }
}
