package unnamed;

import android.view.View;

/**
 * The holder of one menu item of a BaseMenuAdapter.
 */
public class BaseMenuViewHolder<T> extends ItemViewHolder<T> {

    public BaseMenuViewHolder(View itemView) {
        super(itemView);
    }
}
