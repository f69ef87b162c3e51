package io.wondrous.sns.ui.views.multistateview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.AttrRes;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import sns.common.ui.R;

/**
 * Multi-state view that provides several states for replacing regular content. A simple refresh action
 * is included to implement a naive retry policy.
 * <p>
 * Available states to display: loading, content, error generic, error network, error specific, empty generic,
 * empty specific.
 * <p>
 * A "not loading" state can be created simply by displaying any of the other states.
 */
public class SnsMultiStateView extends FrameLayout implements SnsMultiStateViewContract {

    @AttrRes
    private static final int DEFAULT_STYLE_ATTR = R.attr.snsMultiStateViewStyle;
    @StyleRes
    private static final int DEFAULT_STYLE_RES_ID = R.style.Sns_MultiStateView;

    /**
     * Child indices in the sns_multi_state_view layout: the loading view sits at 0 and the child
     * holding the content container at 1. Reordering that layout breaks both showLoading and
     * hideLoading.
     */
    private static final int VIEW_INDEX_LOADING = 0;
    private static final int VIEW_INDEX_NOT_LOADING = 1;

    private ViewFlipper mFlipper;
    private ViewGroup mContentContainer;
    private View mContentView;
    private SwipeRefreshLayout mRefreshView;
    private LayoutInflater mInflater;

    private SnsMultiStateViewErrorDelegate mErrorStateDelegate;
    private SnsMultiStateViewEmptyDelegate mEmptyStateDelegate;

    private int mActionButtonId;
    @Nullable
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener;

    public SnsMultiStateView(@NonNull Context context) {
        super(context);
        init(context, null, DEFAULT_STYLE_ATTR, DEFAULT_STYLE_RES_ID);
    }

    public SnsMultiStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, DEFAULT_STYLE_ATTR, DEFAULT_STYLE_RES_ID);
    }

    public SnsMultiStateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, DEFAULT_STYLE_RES_ID);
    }

    private void inflateSkeleton(Context context) {
        mFlipper = (ViewFlipper) mInflater.inflate(R.layout.sns_multi_state_view, this, false);
        addView(mFlipper);
        mContentContainer = mFlipper.findViewById(R.id.snsMsvContentContainer);
    }

    /** Prepares the new state. */
    private void prepareError() {
        // hideLoading runs first so the content container is visible again before the error
        // delegate shows its view inside it.
        hideLoading();
        mEmptyStateDelegate.hide();
        mContentView.setVisibility(GONE);
        setNotRefreshing();
    }

    /** Prepares the new state. */
    private void prepareEmpty() {
        // Same sequence as prepareError, with the roles of the error and empty delegates swapped.
        hideLoading();
        mErrorStateDelegate.hide();
        mContentView.setVisibility(GONE);
        setNotRefreshing();
    }

    private void setNotRefreshing() {
        mRefreshView.setRefreshing(false);
    }

    @CallSuper
    protected void init(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        // Order matters here. The skeleton must exist before the delegates and setupContent run,
        // since they all use mContentContainer, and setupRefresh looks up the refresh view inside
        // the skeleton.
        mInflater = LayoutInflater.from(context);
        inflateSkeleton(context);

        final TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SnsMultiStateView,
                defStyleAttr, defStyleRes);
        // Layout attributes fall back to 0 when they are not set. The content layout has no
        // fallback and is inflated as is, so it must resolve to a real layout.
        final int contentLayoutId = array.getResourceId(R.styleable.SnsMultiStateView_snsMsvContentLayout, 0);
        final int errorGenericLayoutId = array.getResourceId(R.styleable.SnsMultiStateView_snsMsvErrorGenericLayout, 0);
        final int errorNetworkLayoutId = array.getResourceId(R.styleable.SnsMultiStateView_snsMsvErrorNetworkLayout, 0);
        final int errorSpecificLayoutId = array.getResourceId(R.styleable.SnsMultiStateView_snsMsvErrorSpecificLayout, 0);
        final int emptyGenericLayoutId = array.getResourceId(R.styleable.SnsMultiStateView_snsMsvEmptyGenericLayout, 0);
        final int emptySpecificLayoutId = array.getResourceId(R.styleable.SnsMultiStateView_snsMsvEmptySpecificLayout, 0);
        // Without the attribute, retry clicks are wired to the view with id
        // snsMsvActionButtonView.
        mActionButtonId = array.getResourceId(R.styleable.SnsMultiStateView_snsMsvActionButtonId, R.id.snsMsvActionButtonView);
        // Every value is read before recycling, because the array must not be used after recycle.
        array.recycle();

        mErrorStateDelegate = new SnsMultiStateViewErrorDelegate(this, mContentContainer, errorGenericLayoutId,
                errorNetworkLayoutId, errorSpecificLayoutId);

        mEmptyStateDelegate = new SnsMultiStateViewEmptyDelegate(this, mContentContainer, emptyGenericLayoutId,
                emptySpecificLayoutId);

        setupContent(contentLayoutId);
        setupRefresh();
    }

    public void enableNestedScroll(boolean enabled) {
        mRefreshView.setNestedScrollingEnabled(enabled);
    }

    public void enableRefreshing(boolean enabled) {
        mRefreshView.setEnabled(enabled);
    }

    /**
     * Switches to the non-loading child, shows the content container and stops the refresh indicator.
     */
    public void hideLoading() {
        // Only the flipper child and the container change here. The content, error and empty views
        // keep their own visibility.
        mFlipper.setDisplayedChild(VIEW_INDEX_NOT_LOADING);
        mContentContainer.setVisibility(VISIBLE);
        mRefreshView.setRefreshing(false);
    }

    /** Inflates the content layout and adds the corresponding view hierarchy as child. */
    private void setupContent(int layoutId) {
        // The container is passed so the content gets its layout params, but it is added
        // explicitly. It starts GONE, so nothing shows until a state is chosen.
        mContentView = mInflater.inflate(layoutId, mContentContainer, false);
        mContentContainer.addView(mContentView);
        mContentView.setVisibility(GONE);
    }

    private void setupRefresh() {
        mRefreshView = findViewById(R.id.snsMsvRefreshView);
        // Swipes go through refresh(), which does nothing until a listener is set.
        mRefreshView.setOnRefreshListener(this::refresh);
    }

    @Nullable
    @Override
    public View getEmptyView() {
        // Null until an empty state has been shown, or when the last specific id had no cached
        // view and no positive layout.
        return mEmptyStateDelegate.mCurrentView;
    }

    @Nullable
    @Override
    public View getErrorView() {
        return mErrorStateDelegate.mCurrentView;
    }

    @Override
    public void onEmptyShown(View emptyView) {
        // Does nothing - to be overriden by client
    }

    /**
     * The default returns a blank view; subclasses override this to supply a real one.
     */
    @Override
    public View onEmptySpecific(int layoutResId) {
        // Interface to specify how to inflate the specific empty view
        return new View(getContext());
    }

    @Override
    public void onErrorShown(View errorView) {
        // Does nothing - to be overriden by client
    }

    @Override
    @NonNull
    public View onErrorSpecific(int layoutResId) {
        /*
            Interface for specifying how to inflate the specific error view.
            Note: view is non-null
        */
        return new View(getContext());
    }

    @Override
    public void refresh() {
        /*
            Called when swipe refresh is triggered by the user. When refreshing initiates, if current content is
            showing, loading will not be triggered, the content will remain visible, otherwise it will be hidden
            until content is recovered again to indicate the refreshing process.
        */
        if (mRefreshListener != null) {
            // If the content is not visible, loading is shown instead. showLoading also stops the
            // swipe indicator.
            if (mContentView.getVisibility() != VISIBLE) {
                showLoading();
            }

            // The listener is called whether or not loading was shown.
            mRefreshListener.onRefresh();
        }
    }

    @Override
    public void setActionBtnOnClickListener(@NonNull View.OnClickListener listener) {
        // Sets the default retry action for the error views (generic, network, specific)
        View actionButton = findViewById(mActionButtonId);
        // findViewById only finds a button that is currently attached, and only the first match.
        // So the listener reaches only the button present when this is called.
        if (actionButton != null) {
            actionButton.setOnClickListener(listener);
        }
    }

    @Override
    public void setOnRefreshListener(@NonNull SwipeRefreshLayout.OnRefreshListener listener) {
        this.mRefreshListener = listener;
    }

    @Override
    public void showContent() {
        // Shows the content.
        hideLoading();
        mErrorStateDelegate.hide();
        mEmptyStateDelegate.hide();
        // The content is made visible only after both delegates have hidden their views, so at
        // most one state shows.
        mContentView.setVisibility(VISIBLE);
        setNotRefreshing();
    }

    @Override
    public void showEmptyGeneric() {
        prepareEmpty();
        mEmptyStateDelegate.showGeneric();
    }

    @Override
    public void showEmptySpecific(int viewLayoutId) {
        prepareEmpty();
        mEmptyStateDelegate.showSpecific(viewLayoutId);
    }

    @Override
    public void showErrorGeneric() {
        prepareError();
        mErrorStateDelegate.showGeneric();
    }

    @Override
    public void showErrorNetwork() {
        prepareError();
        mErrorStateDelegate.showNetwork();
    }

    @Override
    public void showErrorSpecific(int viewLayoutId) {
        prepareError();
        mErrorStateDelegate.showSpecific(viewLayoutId);
    }

    @Override
    public void showLoading() {
        /*
        Flips to the loading child, hides the content container and stops the refresh indicator.
        */
        mFlipper.setDisplayedChild(VIEW_INDEX_LOADING);
        // Hiding the whole container hides the content, error and empty views at once without
        // changing their own visibility.
        mContentContainer.setVisibility(GONE);
        mRefreshView.setRefreshing(false);
    }
}
