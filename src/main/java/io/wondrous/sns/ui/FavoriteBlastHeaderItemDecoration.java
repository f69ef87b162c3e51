/*
 * A header decoration for the favorite blast section, built on HeaderItemDecoration, that also
 * turns a touch-down inside the header into a callback. The constructor passes the header height,
 * layout and view id to the superclass and then adds a touch listener to the RecyclerView.
 */
package io.wondrous.sns.ui;

import android.graphics.Rect;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import sns.core.R;

import unnamed.HeaderItemDecoration;

public class FavoriteBlastHeaderItemDecoration extends HeaderItemDecoration {

    private FavoriteBlastListener mCallback;

    public interface FavoriteBlastListener extends HeaderItemDecoration.SectionCallback {
        void onFavoriteBlastClicked();
    }

    /**
     * The callback acts both as the section callback for the superclass and as the click listener,
     * and it must not be null.
     */
    public FavoriteBlastHeaderItemDecoration(@NonNull FavoriteBlastListener callback, RecyclerView recyclerView) {

        super(recyclerView.getResources().getDimensionPixelSize(R.dimen.sns_follower_blast_header_height),
                false, callback, R.layout.sns_favorite_blast_header, R.id.snsFavoriteBlastHeader);
        mCallback = callback;

        setupClicks(recyclerView);
    }

    /**
     * Each call adds another listener, so it should run once per RecyclerView.
     */
    void setupClicks(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
                // Only the touch-down is tested: it is checked against the header's visible
                // rectangle from mHeaderView, which the superclass provides.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    final Rect frame = new Rect();
                    mHeaderView.getGlobalVisibleRect(frame);
                    if (frame.contains((int) e.getX(), (int) e.getY())) {
                        mCallback.onFavoriteBlastClicked();
                        // Returning true makes the RecyclerView send the rest of this gesture to
                        // onTouchEvent, which is empty, so the items under the header do not get
                        // the touch.
                        return true;
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }
}
