package unnamed;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView holder of one item: bind keeps the item (subclasses call super and show it), and
 * getItem gives it back, e.g. to a click listener.
 */
public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    private T item;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public T getItem() {
        return item;
    }

    @CallSuper
    public void bind(T item, int position) {
        this.item = item;
    }
}
