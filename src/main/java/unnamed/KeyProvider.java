/*
 * Supplies a set of keys through getKeys, as a raw Set.
 */
package unnamed;

import java.util.Set;

public interface KeyProvider {
    Set getKeys();
}
