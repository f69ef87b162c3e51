/*
 * Base RecyclerView adapter backed by a PaginatedCollection. Item count, lookup and removal all
 * read the collection's object list directly, and each change sends the matching RecyclerView
 * notice. A new page is merged with updateCollectionResponse, while swapCollectionResponse
 * replaces the whole collection. Subclasses reach the optional callback through getCallback.
 * onDestroy, which overriding subclasses must call through to, disposes registered subscriptions
 * and drops the callback.
 */
package io.wondrous.sns.ui.adapters;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.data.model.PaginatedCollection;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import unnamed.StringUtils3;

public abstract class CollectionAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private PaginatedCollection<T> mCollection;
    @Nullable
    private IAdapterCallback mCallback;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public CollectionAdapter(@NonNull PaginatedCollection<T> response) {
        this(response, null);
    }

    public CollectionAdapter(@NonNull PaginatedCollection<T> response, @Nullable IAdapterCallback callback) {
        mCollection = response;
        mCallback = callback;
    }

    @Deprecated
    public void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public boolean canLoadMoreFromApi() {
        return getCollectionResponse().hasMore();
    }

    public void clear() {
        // The count is read before reset, since afterward getItemCount reflects the reset
        // collection; with 10 items this sends notifyItemRangeRemoved(0, 10).
        int preClearCount = getItemCount();
        getCollectionResponse().reset();
        notifyItemRangeRemoved(0, preClearCount);
    }

    /**
     * Retrieve the callback for this adapter.
     * @return Callback for this adapter or {@code null} if not provided.
     */
    @Nullable
    protected IAdapterCallback getCallback() {
        return mCallback;
    }

    public List<T> getCollectionList() {
        return getCollectionResponse().getObjects();
    }

    @NonNull
    public PaginatedCollection<T> getCollectionResponse() {
        return mCollection;
    }

    public T getItem(int position) {
        return getCollectionResponse().getObjects().get(position);
    }

    @Override
    public int getItemCount() {
        return getCollectionResponse().getObjects().size();
    }

    @NonNull
    public String getScore() {
        String score = getCollectionResponse().getScore();
        // An empty score is reported as "0", so callers always get a displayable string.
        return StringUtils3.isEmpty(score) ? "0" : score;
    }

    public int indexOf(T item) {
        return getCollectionResponse().getObjects().indexOf(item);
    }

    public boolean isEmpty() {
        return getCollectionResponse().getObjects().isEmpty();
    }

    @CallSuper
    public void onDestroy() {
        mCompositeDisposable.dispose();
        mCallback = null;
    }

    public T remove(int position) {
        T item = getCollectionResponse().getObjects().remove(position);
        notifyItemRemoved(position);
        return item;
    }

    public boolean remove(T item) {
        int index = indexOf(item);
        // indexOf matches by equals and gives -1 when the item is absent, in which case nothing is
        // removed.
        if (index > -1) {
            // The result reflects the removed element being non-null, so a stored null element
            // would be removed yet reported as false.
            return remove(index) != null;
        }
        return false;
    }

    public ArrayList<T> retainCollectionList() {
        // Returns a new ArrayList, so later changes by the caller do not touch the adapter's list.
        return new ArrayList<>(getCollectionList());
    }

    public void swapCollectionResponse(@NonNull PaginatedCollection<T> response) {
        mCollection = response;
        // Sends a full refresh, because the old and new collections may share nothing.
        notifyDataSetChanged();
    }

    public void updateCollectionResponse(@NonNull PaginatedCollection<T> response) {
        // Both sizes are read before append. With 20 rows shown and a 10-item page, this sends
        // notifyItemRangeInserted(20, 10), which assumes append places the new objects after the
        // existing ones.
        int preUpdateCount = getItemCount();
        int nextItemsCount = response.getObjects().size();
        mCollection.append(response);

        notifyItemRangeInserted(preUpdateCount, nextItemsCount);
    }
}
