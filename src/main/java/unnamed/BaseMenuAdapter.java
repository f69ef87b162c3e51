package unnamed;

import androidx.annotation.NonNull;

import com.meetme.util.android.recyclerview.RecyclerListAdapter;

import java.util.List;

/**
 * A menu as a RecyclerView adapter: a list of menu items, each bound to its BaseMenuViewHolder
 * (subclasses create the holders, by view type).
 */
public abstract class BaseMenuAdapter<T> extends RecyclerListAdapter<T, BaseMenuViewHolder<T>> {

    public BaseMenuAdapter(List<T> items) {
        super(items);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseMenuViewHolder<T> holder, int position) {
        holder.bind(getItem(position), position);
    }
}
