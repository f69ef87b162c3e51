/*
 * Builds one ConfigDataStore from the StoreConfig at construction and keeps the given AppConfig,
 * returning those same two objects on every provider call.
 */
package unnamed;

import javax.inject.Singleton;

public class AppModule {

    private final DataStore store;
    private final AppConfig config;

    public AppModule(StoreConfig config, AppConfig sconf) {
        store = new ConfigDataStore(config);
        this.config = sconf;
    }

    @Singleton
    DataStore provideStore() { return store; }

    @Singleton
    AppConfig provideConfig() { return config; }
}
