/*
 * Callback interface with one method that receives a Set.
 */
package unnamed;

import java.util.Set;

public interface SetChangeListener {
    void onChanged(Set set);
}
