/*
 * Supplies the Config from ConfigModule, rejecting a null result with the given message, through
 * one shared factory instance.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class ConfigFactory implements Supplier<Config> {

    /**
     * Class initialization creates the instance once, when getInstance is first called.
     */
    private static final class SingletonHolder {
        private static final ConfigFactory INSTANCE = new ConfigFactory();
    }

    public static ConfigFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static Config provideConfig() {
        return (Config) Preconditions.checkNotNull(ConfigModule.provideConfig(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Config get() {
        return provideConfig();
    }
}
