package unnamed;

import androidx.annotation.LayoutRes;

/**
 * A section's header in a merged grid: an adapter of one view of the given layout, spanning the
 * columns its subclass says (getSpanSize).
 */
public class SingleLayoutHeaderAdapter extends HeaderAdapter {

    public SingleLayoutHeaderAdapter(@LayoutRes int layout) {
        super(layout);
    }
}
