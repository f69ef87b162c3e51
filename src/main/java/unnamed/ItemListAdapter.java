package unnamed;

import androidx.annotation.NonNull;

import com.meetme.util.android.recyclerview.RecyclerListAdapter;

import java.util.List;

/**
 * A RecyclerView adapter over a list of items shown by ItemViewHolders: each position binds its
 * item to its holder; subclasses create the holders.
 */
public abstract class ItemListAdapter<T> extends RecyclerListAdapter<T, ItemViewHolder<T>> {

    public ItemListAdapter(List<T> items) {
        super(items);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<T> holder, int position) {
        holder.bind(getItem(position), position);
    }
}
