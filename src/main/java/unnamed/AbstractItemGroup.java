/*
 * Keeps a name, an active flag and a list of entries for ListTransformer subclasses. The list is
 * stored as a read-only view, so writes through entries fail, but later changes the caller makes
 * to its own list still show through.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class AbstractItemGroup
implements ListTransformer {
    public final boolean active;
    public final List entries;
    public final String name;

    protected AbstractItemGroup(String string, List list, boolean active) {
        this.name = string;
        this.entries = Collections.unmodifiableList(list);
        this.active = active;
    }
}
