package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects kept for the application context's lifetime, by key; cleared when the user logs out.
 */
public final class ContextCache {

    private static ContextCache instance;

    private final Map<String, Object> values = new HashMap<>();

    private ContextCache() {
    }

    /** The cache of the application the context belongs to. */
    public static synchronized ContextCache get(Context context) {
        if (instance == null) {
            instance = new ContextCache();
        }
        return instance;
    }

    public synchronized void clear() {
        values.clear();
    }
}
