/*
 * A single-method interface that maps a raw list to a result object.
 */
package unnamed;

import java.util.List;

public interface ListTransformer {
    Object transform(List data);
}
