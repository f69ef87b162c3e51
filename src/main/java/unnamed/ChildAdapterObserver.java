/*
 * Each hook gets the child's start in the merged list from getAdapterOffset and shifts the
 * positions by it before notifying the owner. A negative offset means the child has no place, and
 * the change is dropped. A full change always goes through as notifyDataSetChanged on the whole
 * owner.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes a child adapter's changes on to its ConcatAdapter2, at the child's place in the merged
 * list (nothing while the child is disabled).
 */
public class ChildAdapterObserver extends RecyclerView.AdapterDataObserver {

    private final ConcatAdapter2 owner;
    private final RecyclerView.Adapter child;

    public ChildAdapterObserver(ConcatAdapter2 owner, RecyclerView.Adapter child) {
        this.owner = owner;
        this.child = child;
    }

    @Override
    public void onChanged() {
        owner.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        // Example: offset 5 and a change at child positions 2 to 4 become owner positions 7 to 9.
        int offset = owner.getAdapterOffset(child);
        if (offset >= 0) {
            owner.notifyItemRangeChanged(offset + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        int offset = owner.getAdapterOffset(child);
        if (offset >= 0) {
            owner.notifyItemRangeChanged(offset + positionStart, itemCount, payload);
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        int offset = owner.getAdapterOffset(child);
        if (offset >= 0) {
            owner.notifyItemRangeInserted(offset + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        int offset = owner.getAdapterOffset(child);
        if (offset >= 0) {
            owner.notifyItemRangeRemoved(offset + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        int offset = owner.getAdapterOffset(child);
        if (offset >= 0) {
            for (int i = 0; i < itemCount; i++) {
                // A moved range is sent as itemCount single moves, each shifted by the offset:
                // moving 2 items from 1 to 4 at offset 10 notifies 11→14, then 12→15.
                owner.notifyItemMoved(offset + fromPosition + i, offset + toPosition + i);
            }
        }
    }
}
