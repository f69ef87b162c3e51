package unnamed;

import android.view.View;

/**
 * The holder of one item of the live tools menu (a BaseMenuViewHolder).
 */
public abstract class BaseToolsMenuViewHolder<T> extends BaseMenuViewHolder<T> {

    public BaseToolsMenuViewHolder(View itemView) {
        super(itemView);
    }
}
