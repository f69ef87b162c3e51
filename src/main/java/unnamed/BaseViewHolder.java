package unnamed;

import android.view.View;

/**
 * A RecyclerView holder of one item (ItemViewHolder), under the name the live screens' holders
 * extend.
 */
public abstract class BaseViewHolder<T> extends ItemViewHolder<T> {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
