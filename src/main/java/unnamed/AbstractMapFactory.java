package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import dagger.internal.Factory;

/**
 * Base of the map factories: holds the map collected by a builder, unmodifiable.
 */
public abstract class AbstractMapFactory<K, V> implements Factory<Map<K, V>> {

    private final Map<K, V> contributingMap;

    protected AbstractMapFactory(Map<K, V> map) {
        this.contributingMap = Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }

    protected final Map<K, V> contributingMap() {
        return contributingMap;
    }
}
