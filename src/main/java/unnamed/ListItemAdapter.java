package unnamed;

import java.util.List;

/**
 * An ItemListAdapter, under the name the live screens' list adapters extend.
 */
public abstract class ListItemAdapter<T> extends ItemListAdapter<T> {

    public ListItemAdapter(List<T> items) {
        super(items);
    }
}
