/*
 * Contract for a store of items that can be looked up by stream id.
 */
package unnamed;

import java.util.List;

public interface ItemStore {

    boolean isInitialized();

    boolean isEmpty();

    List getAll();

    int findIndex(long streamId);

    long getLastUpdated();

    void clear();
}
