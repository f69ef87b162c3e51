package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the entries of a map binding in the order they are put; the result is unmodifiable.
 * {@code newMapBuilder} starts a builder, {@code put} puts an entry and {@code buildMap} builds.
 */
public class MapBuilder<K, V> {

    protected final Map<K, V> map;

    protected MapBuilder(int size) {
        // sized so that the expected entries fit without a resize
        this.map = new LinkedHashMap<>(size < 3 ? size + 1 : (int) (size / 0.75f + 1));
    }

    public static <K, V> MapBuilder<K, V> newMapBuilder(int size) {
        return new MapBuilder<>(size);
    }

    protected final void putEntry(K key, V value) {
        map.put(key, value);
    }

    public MapBuilder<K, V> put(K key, V value) {
        putEntry(key, value);
        return this;
    }

    public Map<K, V> buildMap() {
        if (map.isEmpty()) {
            return Collections.emptyMap();
        }
        return Collections.unmodifiableMap(map);
    }
}
