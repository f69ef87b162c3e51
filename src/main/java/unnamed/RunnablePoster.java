/*
 * Accepts a Runnable to post and returns a boolean result.
 */
package unnamed;

public interface RunnablePoster {
    public boolean post(Runnable runnable);
}
