package unnamed;

import java.util.Map;

/**
 * Collects a map of keys to providers, as a component builds it for a map binding.
 */
public final class ProviderMapBuilder<K, V> extends MapBuilder<K, V> {

    private ProviderMapBuilder(int size) {
        super(size);
    }

    public static <K, V> ProviderMapBuilder<K, V> newBuilder(int size) {
        return new ProviderMapBuilder<>(size);
    }

    public ProviderMapBuilder<K, V> put(K key, V value) {
        putEntry(key, value);
        return this;
    }

    public Map<K, V> build() {
        return a();
    }
}
