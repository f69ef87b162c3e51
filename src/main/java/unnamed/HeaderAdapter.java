package unnamed;

import androidx.annotation.LayoutRes;

/**
 * A list's header: an adapter of one view of the given layout (SingleLayoutAdapter).
 */
public class HeaderAdapter extends SingleLayoutAdapter {

    public HeaderAdapter(@LayoutRes int layout) {
        super(layout);
    }
}
