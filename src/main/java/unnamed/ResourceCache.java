/*
 * Declares a cache from keys to ImageResource objects, with clearing, trimming by level, and
 * ready-resource listeners.
 */
package unnamed;

public interface ResourceCache {

    void addListener(ResourceListener listener);

    ImageResource get(Key key);

    ImageResource put(Key key, ImageResource resource);

    void clear();

    void trimMemory(int level);

    interface ResourceListener {
        void onResourceReady(ImageResource resource);
    }
}
