package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.recyclerview.RecyclerListAdapter;

/**
 * A RecyclerView adapter over a list of items: RecyclerListAdapter (getItem, getItems, setItems,
 * updateItems with a diff), under the name the live screens' adapters extend.
 */
public abstract class ItemAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerListAdapter<T, VH> {
}
