package unnamed;

/**
 * Told when an item leaves a pager of cards (its position).
 */
public interface PositionListener {

    void onItemRemoved(int position);
}
