/*
 * Lets code fill a list view, read its item count and signal changes.
 */
package unnamed;

import java.util.List;

public interface ItemListView {

    void setItems(List<? extends Object> items);
    int getCount();
    void notifyItemsChanged(boolean requestLayout, int count);

}
