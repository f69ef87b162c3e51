package unnamed;

/**
 * Marks an object whose life is bound to a screen (an activity, a fragment, or a part of one):
 * background tasks started for it deliver their results only while the screen is alive.
 */
public interface ContextLifecycle {
}
