package unnamed;

import androidx.annotation.NonNull;

import com.meetme.util.android.recyclerview.RecyclerListAdapter;

import java.util.List;

/**
 * A RecyclerView adapter over a list of items, each bound to its BaseViewHolder (subclasses create
 * the holders).
 */
public abstract class BaseListAdapter<T> extends RecyclerListAdapter<T, BaseViewHolder<T>> {

    public BaseListAdapter(List<T> items) {
        super(items);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        holder.bind(getItem(position), position);
    }
}
