package unnamed;

import java.util.Map;

import javax.inject.Provider;

/**
 * A provider of a map of keys to the providers of its values. The values are not created until a
 * caller asks a value's provider.
 */
public final class ProviderMapFactory<K, V> extends AbstractMapFactory<K, Provider<V>> {

    private ProviderMapFactory(Map<K, Provider<V>> map) {
        super(map);
    }

    public static <K, V> Builder<K, V> builder(int size) {
        return new Builder<>(size);
    }

    @Override
    public Map<K, Provider<V>> get() {
        return contributingMap();
    }

    public static final class Builder<K, V> extends MapBuilder<K, Provider<V>> {
        private Builder(int size) {
            super(size);
        }

        public Builder<K, V> put(K key, Provider<V> provider) {
            putEntry(Preconditions.checkNotNull(key, "key"), Preconditions.checkNotNull(provider, "provider"));
            return this;
        }

        public ProviderMapFactory<K, V> build() {
            return new ProviderMapFactory<>(map);
        }
    }
}
