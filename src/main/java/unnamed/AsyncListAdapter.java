/*
 * RecyclerView adapter base whose items live in an AsyncListDiffer: submitted lists are diffed on
 * a background thread and the changes are dispatched to this adapter, while getItem, getItemCount
 * and getItems all read the differ's current list.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AsyncListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final AsyncListDiffer<T> mHelper;

    protected AsyncListAdapter(
            DiffUtil.ItemCallback<T> diff) {
        // AdapterListUpdateCallback forwards each insert, remove, move and change found by the
        // diff straight to this adapter's notify methods.
        mHelper = new AsyncListDiffer<>(new AdapterListUpdateCallback(this), new AsyncDifferConfig.Builder<>(diff).build());
    }

    public T getItem(int position) {
        return mHelper.getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        return mHelper.getCurrentList().size();
    }

    /**
     * A null list clears the items at once; a new list becomes current only after its diff
     * completes, so reads made in between still see the old items.
     */
    public void submitList(@Nullable List<T> newItems) {
        mHelper.submitList(newItems);
    }

    protected List<T> getItems() {
        return mHelper.getCurrentList();
    }

    protected void onDestroy() {

    }
}
