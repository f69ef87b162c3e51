/*
 * Shows one page of an all-time viewers leaderboard. Rows whose user details are not yet loaded
 * fetch them lazily, and rows with no details are hidden. The paging cursor from the response is
 * kept here; the caller advances it with setNextCursor and asks canLoadMoreFromApi whether another
 * page exists. Row creation and binding go through ViewersAdapterHelper. Fetches started while
 * binding are gathered in a CompositeDisposable, so onDestroy can cancel them and drop the
 * callback.
 */
package io.wondrous.sns.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection;
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer;
import io.wondrous.sns.data.model.SnsUserDetails;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import unnamed.ItemAdapter;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

public class AllTimeViewersAdapter extends ItemAdapter {

    /**
     * Positions 0 through 2, the first three rows, get the top-fan badge.
     */
    private static final int TOP_FANS_POSITION = 2;

    @NonNull
    private ViewerAdapter.ViewerLayout mLayoutSpec;
    private final ViewersAdapterHelper mHelper;
    @Nullable
    private IAdapterCallback mCallback;
    @Nullable
    private String mCursor;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public AllTimeViewersAdapter(@NonNull SnsLeaderboardPaginatedCollection response,
            @Nullable IAdapterCallback callback, SnsImageLoader imageLoader) {

        mCallback = callback;
        mCursor = response.getNextCursor();
        // The callback is cast to IBroadcastViewersCallback, so a non-null callback must implement
        // that interface or construction throws ClassCastException.
        mHelper = new ViewersAdapterHelper(imageLoader, (ViewerAdapter.IBroadcastViewersCallback) mCallback);
        mLayoutSpec = ViewerAdapter.ViewerLayout.getDefault();
        // The raw List cast stores the leaderboard entries as the base adapter's items; binding
        // casts each back to SnsTopFansLeaderboardViewer.
        setItems((List) response.getItems());
    }

    public boolean canLoadMoreFromApi() {
        // Both a null cursor and the string "0" mean there is no further page.
        return mCursor != null && !mCursor.equals("0");
    }

    @Nullable
    public String getCursor() {
        return mCursor;
    }

    public boolean isSelected(SnsUserDetails item) {
        return (item != null && item.getUser().getObjectId().equals(item.getUser().getObjectId()));
    }

    public void onDestroy() {
        mCompositeDisposable.dispose();
        mCallback = null;
    }

    public void setNextCursor(String nextCursor) {
        mCursor = nextCursor;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Routes to the typed overload; every holder comes from onCreateViewHolder as a
        // VideoViewerHolder.
        onBindViewHolder((VideoViewerHolder) viewHolder, position);
    }

    public void onBindViewHolder(@NonNull VideoViewerHolder holder, int position) {
        SnsTopFansLeaderboardViewer item = (SnsTopFansLeaderboardViewer) getItem(position);
        SnsUserDetails details = item.getUserDetails();

        if (details == null) {
            // no user details
            holder.itemView.setVisibility(View.GONE);
        } else if (!details.isDataAvailable()) {
            // The fetch runs on the io scheduler and reports on the main thread, because its
            // results touch views and adapter notifications.
            final Disposable fetchDisposable = (Disposable) details.fetchIfNeeded()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(
                            new DisposableSingleObserver<SnsUserDetails>() {
                                @Override
                                public void onSuccess(@NonNull SnsUserDetails value) {
                                    int current = holder.getAdapterPosition();
                                    // By the time the fetch finishes, the holder may be showing
                                    // another row or none. The position and identity check makes
                                    // sure only the row still showing this entry is rebound.
                                    if (current != RecyclerView.NO_POSITION && getItem(current) == item) {
                                        notifyItemChanged(current);
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable error) {
                                    int current = holder.getAdapterPosition();
                                    if (current != RecyclerView.NO_POSITION && getItem(current) == item) {
                                        // A failed fetch hides the row, but only if the holder
                                        // still shows this entry.
                                        holder.itemView.setVisibility(View.GONE);
                                    }
                                }
                            }
                    );
            // Tracking the subscription lets onDestroy cancel fetches still in flight.
            mCompositeDisposable.add(fetchDisposable);

        } else {    // item is valid
            // For example, position 2 is badged and position 3 is not.
            boolean isBadged = position <= TOP_FANS_POSITION;
            mHelper.onBindViewHolder(holder, item, isBadged, null);
            // Visibility is reset because a recycled holder may have been set to GONE by an
            // earlier bind.
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public VideoViewerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mHelper.onCreateViewHolder(parent, viewType, mLayoutSpec);
    }
}
