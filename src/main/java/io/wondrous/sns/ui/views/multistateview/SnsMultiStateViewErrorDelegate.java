package io.wondrous.sns.ui.views.multistateview;

import android.view.ViewGroup;

/**
 * The error states of a {@link SnsMultiStateView}: generic, network and specific. Each layout is
 * inflated on first use and cached under its own layout id, and the view is told of every error
 * view shown.
 */
class SnsMultiStateViewErrorDelegate extends SnsMultiStateViewDelegate {

    private final SnsMultiStateViewContract mView;
    private final int mGenericLayoutId;
    private final int mNetworkLayoutId;

    SnsMultiStateViewErrorDelegate(SnsMultiStateViewContract view, ViewGroup container,
                                   int genericLayoutId, int networkLayoutId, int specificLayoutId) {
        super(container);
        mView = view;
        mGenericLayoutId = genericLayoutId;
        mNetworkLayoutId = networkLayoutId;
    }

    void showGeneric() {
        show(mGenericLayoutId);
    }

    void showNetwork() {
        show(mNetworkLayoutId);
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
            mView.onErrorShown(mCurrentView);
        }
    }
}
