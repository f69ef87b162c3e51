package io.wondrous.sns.mvp;

/**
 * The presenter of an MVP screen: the view attaches itself when it is ready and detaches when it is
 * destroyed.
 */
public interface SnsPresenter<V extends SnsView> {

    void onViewAttached(V view);

    void onViewDetached();
}
