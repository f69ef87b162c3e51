/*
 * Turns a list of guest-broadcast requests into RecyclerView rows that use the shared viewer
 * holder. The list is copied once in the constructor. Each row is created and filled through the
 * viewers helper, and this adapter then adds a join button and bold styling for requests newer
 * than a cutoff time. Rows whose user details are not loaded stay hidden while the details are
 * fetched off the main thread, and they are rebound on success. The fetch subscriptions collect in
 * one composite, which destroy() disposes when the owner is done.
 */
package io.wondrous.sns.ui.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GuestBroadcastRequestsAdapter extends RecyclerView.Adapter<VideoViewerHolder> {

    /**
     * Extends the viewers callback so one object can serve the helper and also receive join
     * clicks. The position it gets is the adapter position at the moment of the click.
     */
    public interface Callback extends ViewerAdapter.IBroadcastViewersCallback {
        void onJoinBroadcastClicked(int position);
    }

    /**
     * Private copy of the requests. A null constructor argument leaves it empty, which gives zero
     * rows.
     */
    private List<SnsVideoGuestBroadcast> mGuestRequests = new ArrayList<>();
    private Callback mCallback;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private final ViewersAdapterHelper mHelper;
    private ViewerAdapter.ViewerLayout mLayoutSpec;
    /**
     * Zero means the gray has not been read yet. It is resolved from resources on the first view
     * creation and reused after that.
     */
    private int mUserInfoColor = 0;
    /**
     * Epoch-millisecond cutoff. A request created strictly after this time is shown in bold black.
     */
    private long mShowBoldIfNewerThan;

    public GuestBroadcastRequestsAdapter(@Nullable List<SnsVideoGuestBroadcast> guestRequests,
                                         Callback callback,
                                         @NonNull ViewerAdapter.ViewerLayout spec,
                                         long showBoldIfNewerThan,
                                         @NonNull SnsImageLoader imageLoader) {
        if (guestRequests != null) {
            mGuestRequests.addAll(guestRequests);
        }
        mCallback = callback;
        mLayoutSpec = spec;
        mShowBoldIfNewerThan = showBoldIfNewerThan;

        // The helper gets the same callback, so clicks it handles on viewer rows also go through
        // it.
        mHelper = new ViewersAdapterHelper(imageLoader, mCallback);
    }

    @Override
    public VideoViewerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mUserInfoColor == 0) {
            mUserInfoColor = parent.getResources().getColor(R.color.gray_99);
        }
        return mHelper.onCreateViewHolder(parent, viewType, mLayoutSpec);
    }

    public SnsVideoGuestBroadcast getItem(int position) {
        return mGuestRequests.get(position);
    }

    @Override
    public void onBindViewHolder(final VideoViewerHolder holder, int position) {
        @NonNull final SnsVideoGuestBroadcast guestBroadcast = getItem(position);
        @NonNull final SnsVideoViewer viewer = guestBroadcast.getVideoViewer();

        final SnsUserDetails userDetails = viewer.getUserDetails();
        // User details may be unavailable; fetch them and refresh the row once they arrive
        if (!userDetails.isDataAvailable()) {
            // In this branch nothing is bound to the holder. The row is hidden until the
            // refresh below rebinds it.
            holder.itemView.setVisibility(View.INVISIBLE);
            // The fetch subscribes on the io scheduler and delivers on the main thread, so
            // notifyItemChanged runs on the UI thread.
            Disposable disposable = userDetails.fetchIfNeeded()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<SnsUserDetails>() {
                        // Asks the adapter to rebind whatever position the holder has now, which
                        // runs onBindViewHolder again for that row.
                        @Override
                        public void onSuccess(SnsUserDetails details) {
                            // Refresh the row
                            GuestBroadcastRequestsAdapter.this.notifyItemChanged(holder.getAdapterPosition());
                        }

                        // Errors are ignored, so the row stays invisible until something else
                        // rebinds it.
                        @Override
                        public void onError(Throwable throwable) {
                            // no-op
                        }
                    });
            // Kept so that destroy() can dispose fetches that are still pending.
            mCompositeDisposable.add(disposable);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            mHelper.onBindViewHolder(holder, viewer, false);

            // Holders are recycled, so visibility and the click listener are set again on every
            // bind.
            holder.joinBroadcastButton.setVisibility(View.VISIBLE);
            holder.joinBroadcastButton.setOnClickListener(view -> {
                if (mCallback != null) {
                    // The position is read at click time, not captured at bind time, so it stays
                    // right after inserts or removals. NO_POSITION, for example during a removal,
                    // is ignored.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        mCallback.onJoinBroadcastClicked(adapterPosition);
                    }
                }
            });

            // Example: with a cutoff of 1000, a request created at 1500 is bold, and one created
            // at exactly 1000 is normal.
            if (guestBroadcast.getCreatedAt().getTime() > mShowBoldIfNewerThan) {
                holder.name.setTypeface(holder.name.getTypeface(), Typeface.BOLD);

                holder.userInfo.setTypeface(holder.userInfo.getTypeface(), Typeface.BOLD);
                holder.userInfo.setTextColor(Color.BLACK);
            } else {
                // Both branches set the typeface and color, so a recycled holder does not carry
                // bold over from an earlier row. Creating a NORMAL variant of the current typeface
                // removes the bold, which the two-argument setTypeface with NORMAL would keep.
                holder.name.setTypeface(Typeface.create(holder.name.getTypeface(), Typeface.NORMAL));

                holder.userInfo.setTypeface(Typeface.create(holder.userInfo.getTypeface(), Typeface.NORMAL));
                holder.userInfo.setTextColor(mUserInfoColor);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mGuestRequests.size();
    }

    /**
     * Cancels pending fetches so their results no longer refresh rows. A disposed composite also
     * disposes any subscription added to it later.
     */
    public void destroy() {
        mCompositeDisposable.dispose();
    }
}
