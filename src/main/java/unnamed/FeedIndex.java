package unnamed;

import java.util.List;

/**
 * Maps between feed positions and long keys. getKeyAt and indexOfKey look up the same pairing from
 * opposite sides.
 */
public interface FeedIndex {
    /**
     * Obtain the key at the specified position in the feed
     *
     * @param position The position for which we need the corresponding key
     * @return The key corresponding to the specified position
     */
    long getKeyAt(int position);

    /**
     * Obtain the position within the feed of the specified key
     *
     * @param key The key we are looking for
     * @return the position of the key in the feed
     */
    int indexOfKey(long key);

    /**
     * Obtain the keys for a range of the feed
     *
     * @param maxOffset The value bounding the range
     * @return A list of keys
     */
    List<Long> getKeysForRange(long maxOffset);

    /**
     * Obtain the amount of data in the feed index.
     *
     * @return The size of the data in the feed index
     */
    int size();
}
