package io.wondrous.sns.ui.views.multistateview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Contract for a view that swaps loading, content, error and empty states inside one container.
 * The implementer supplies the views for the specific states through onEmptySpecific and
 * onErrorSpecific, and is told of shown views through onEmptyShown and onErrorShown.
 */
public interface SnsMultiStateViewContract {

    /**
     * The empty-state view currently held, or null when no empty view has been shown or none could
     * be produced.
     */
    @Nullable
    View getEmptyView();

    /**
     * The error-state view currently held, or null when no error view has been shown or none could
     * be produced.
     */
    @Nullable
    View getErrorView();

    /**
     * Interface to communicate about the state of the empty layout inflation.
     */
    void onEmptyShown(View emptyView);

    /**
     * Interface to specify how to inflate the specific empty view
     *
     * @param layoutResId layout resource id
     * @return the inflated view
     */
    View onEmptySpecific(int layoutResId);

    /**
     * Interface to communicate about the state of the error layout inflation.
     */
    void onErrorShown(View errorView);

    /**
     * Interface for specifying how to inflate the specific error view.
     * Note: view is non-null
     *
     * @param layoutResId layout resource id
     * @return the inflated view, no null
     */
    @NonNull
    View onErrorSpecific(int layoutResId);

    /**
     * Called when swipe refresh is triggered by the user. When refreshing initiates, if current content is
     * showing, loading will not be triggered, the content will remain visible, otherwise it will be hidden
     * until content is recovered again to indicate the refreshing process.
     */
    void refresh();

    /**
     * Sets the default retry action for the error views (generic, network, specific)
     *
     * @param listener onClick listener to be notified when the button is clicked
     */
    void setActionBtnOnClickListener(@NonNull View.OnClickListener listener);

    /**
     * Sets the refresh callback listener to detect user intention to refresh content.
     *
     * @param listener listener to detect if user wants to refresh content.
     */
    void setOnRefreshListener(@NonNull SwipeRefreshLayout.OnRefreshListener listener);

    /**
     * Shows the content.
     */
    void showContent();

    /**
     * Shows the empty generic state. See {@link #showEmptySpecific(int)} for more details.
     */
    void showEmptyGeneric();

    /**
     * Shows the empty specific state. Assumes that the client provides a valid resource id to inflate a view in
     * the corresponding view container. In case the id is 0, it will just display the container.
     * <p>
     * Specify what action should be triggered. Note that the {@link #setActionBtnOnClickListener(android.view.View.OnClickListener)}
     * only applies for the error states.
     *
     * @param viewLayoutId layout resource id if no cache is available.
     */
    void showEmptySpecific(int viewLayoutId);

    /**
     * Shows the error generic state. See {@link #showErrorSpecific(int)} for more details.
     */
    void showErrorGeneric();

    /**
     * Shows the error network state. See {@link #showErrorSpecific(int)} for more details.
     */
    void showErrorNetwork();

    /**
     * Shows the error specific state. Assumes that the client provides a valid resource id to inflate a view in
     * the corresponding view container. In case the id is 0, it will just display the container.
     * <p>
     * By default {@link #showErrorSpecific(int)} display retry actions. For that, a click listener must be specified
     * by calling {@link #setActionBtnOnClickListener(android.view.View.OnClickListener)}.
     *
     * @param viewLayoutId layout resource id
     */
    void showErrorSpecific(int viewLayoutId);

    /**
     * Shows the loading child, hides the content container and stops the refresh indicator.
     **/
    void showLoading();

}
