/*
 * A dagger Lazy whose get returns the map of keys to Providers collected by its Builder. The
 * builder is sized up front and adds entries through putEntry; build wraps the collected map in a
 * new factory.
 */
package unnamed;

import dagger.Lazy;

import java.util.Map;
import javax.inject.Provider;

public final class MapLazyFactory extends AbstractMapFactory implements Lazy {

    public static  Builder builder(int size) {
        return new Builder(size);
    }

    private MapLazyFactory(Map contributingMap) {
        super(contributingMap);
    }

    @Override
    public Map get() {
        return contributingMap();
    }

    public static final class Builder extends MapBuilder {
        private Builder(int size) {
            super(size);
        }

        public Builder put(Object key, Provider value) {
            super.putEntry(key, value);
            return this;
        }

        public MapLazyFactory build() {
            return new MapLazyFactory(map);
        }
    }
}
