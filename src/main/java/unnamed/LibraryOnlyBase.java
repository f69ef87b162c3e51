package unnamed;

import androidx.annotation.RestrictTo;

/**
 * Class without any method
 */

public abstract class LibraryOnlyBase {
    /**
     * Lint flags calls to this constructor from outside the same library.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public LibraryOnlyBase() {
    }
}
