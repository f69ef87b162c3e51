/*
 * Smooth-scrolls the attached RecyclerView one item forward each time the configured interval
 * passes. A main-looper Handler's delayed PAGE message triggers autoPage. The scroll it starts
 * leaves the idle state, so the scroll listener drops the handler; the return to idle then
 * schedules the next message. Paging starts on attach with a positive interval, or when
 * setAutoPaging gets one while attached. Detaching clears pending messages, the listener and the
 * view reference.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LayoutManager that automatically progresses to next item after some x time. Auto-paging is paused while the
 * list is scrolling and resumes once it is idle again.
 */
public class AutoPagingLinearLayoutManager extends LinearLayoutManager {

    /**
     * Null whenever paging is paused; pauseAutoPaging discards it and resumeAutoPaging creates a
     * new one on demand.
     */
    @Nullable
    private Handler mPagingHandler;
    /**
     * Delay in milliseconds between pages, as passed to sendEmptyMessageDelayed; zero or negative
     * turns paging off.
     */
    private long mAutoPageInterval;
    private RecyclerView.OnScrollListener mScrollStateListener;
    private RecyclerView mRecyclerView;

    public AutoPagingLinearLayoutManager(Context context) {
        super(context);
    }

    public AutoPagingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AutoPagingLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Steps one past the first visible item, e.g. with item 3 first visible it smooth-scrolls to
     * 4. It returns early when detached, when paging is off or when there are fewer than two
     * items.
     */
    private void autoPage() {
        if (mRecyclerView == null) {
            return;
        }

        if (mAutoPageInterval <= 0) {
            return;
        }

        if (getItemCount() < 2) {
            return;
        }

        final int currentItem = findFirstVisibleItemPosition();
        final int nextItem = currentItem + 1;
        mRecyclerView.smoothScrollToPosition(nextItem);
    }

    private void pauseAutoPaging() {
        if (mPagingHandler == null) {
            return;
        }

        // Removing queued PAGE messages before dropping the handler keeps an already scheduled
        // page from firing after a pause.
        mPagingHandler.removeMessages(PagingHandler.PAGE);
        mPagingHandler = null;
    }

    private void resumeAutoPaging() {
        if (mAutoPageInterval <= 0) {
            return;
        }

        if (mPagingHandler == null) {
            // Bound to the main looper so autoPage, and thus the RecyclerView scroll, runs on the
            // UI thread.
            mPagingHandler = new PagingHandler(Looper.getMainLooper(), this);
        }

        mPagingHandler.sendEmptyMessageDelayed(PagingHandler.PAGE, mAutoPageInterval);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;

        // This listener is what chains one page to the next, since autoPage itself never schedules
        // another message.
        mScrollStateListener = new ScrollStateListener(this);
        mRecyclerView.addOnScrollListener(mScrollStateListener);

        if (mAutoPageInterval > 0) {
            resumeAutoPaging();
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        pauseAutoPaging();

        // The listener is removed from the stored view before that reference is cleared below,
        // because clearing first would leave no view to remove it from.
        if (mScrollStateListener != null) {
            mRecyclerView.removeOnScrollListener(mScrollStateListener);
            mScrollStateListener = null;
        }

        mRecyclerView = null;
    }

    public void setAutoPaging(long interval) {
        mAutoPageInterval = interval;

        if (mAutoPageInterval <= 0) {
            pauseAutoPaging();
            return;
        }

        // When not attached, the interval is only stored, and onAttachedToWindow starts paging
        // later.
        if (isAttachedToWindow()) {
            resumeAutoPaging();
        }
    }

    private static class PagingHandler extends Handler {

        @NonNull
        private final AutoPagingLinearLayoutManager mLayoutManager;
        static final int PAGE = 0;

        PagingHandler(Looper looper, @NonNull AutoPagingLinearLayoutManager layoutManager) {
            super(looper);
            mLayoutManager = layoutManager;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAGE:
                    PrivateInvoker.invokeAutoPage(mLayoutManager);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    private static class ScrollStateListener extends RecyclerView.OnScrollListener {

        @NonNull
        private final AutoPagingLinearLayoutManager mLayoutManager;

        ScrollStateListener(@NonNull AutoPagingLinearLayoutManager layoutManager) {
            mLayoutManager = layoutManager;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Only resume auto-paging when stationary
                PrivateInvoker.invokeResumeAutoPaging(mLayoutManager);
            } else {
                // Dragging or settling, including the settle started by autoPage itself, cancels
                // the pending page.
                PrivateInvoker.invokePauseAutoPaging(mLayoutManager);
            }
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    private static class PrivateInvoker {

        static void invokeAutoPage(AutoPagingLinearLayoutManager lm) {
            lm.autoPage();
        }

        static void invokePauseAutoPaging(AutoPagingLinearLayoutManager lm) {
            lm.pauseAutoPaging();
        }

        static void invokeResumeAutoPaging(AutoPagingLinearLayoutManager lm) {
            lm.resumeAutoPaging();
        }
    }
}
