package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.selvetor.widget.adapter.ArrayRecyclerAdapter;

/**
 * A RecyclerView adapter over a list of items that its owner fills (clear, addAll, then notifies):
 * ArrayRecyclerAdapter, with the item type first.
 */
public abstract class SimpleListAdapter<T, VH extends RecyclerView.ViewHolder> extends ArrayRecyclerAdapter<VH, T> {
}
