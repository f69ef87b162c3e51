package unnamed;

/**
 * Marks a feature that lives in a screen like a fragment: it has a view of its own and follows the
 * screen's lifecycle.
 */
public interface FragmentLifecycle {
}
