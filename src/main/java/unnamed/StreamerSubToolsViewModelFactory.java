/*
 * Builds the tools view model from a config repository and a source string. Both providers are
 * resolved anew on every get(), so each call constructs a fresh view model.
 */
package unnamed;

import io.wondrous.sns.data.ConfigRepository;
import javax.inject.Provider;
import sns.live.subs.tools.StreamerSubToolsViewModel;
import dagger.internal.Factory;

/**
 * Creates a new {@link StreamerSubToolsViewModel} on each get().
 */
public final class StreamerSubToolsViewModelFactory implements Factory<StreamerSubToolsViewModel> {
    private final Provider<ConfigRepository> configRepositoryProvider;
    /**
     * Supplies the source text, which is passed straight to the view model without being checked
     * here.
     */
    private final Provider<String> sourceProvider;

    public StreamerSubToolsViewModelFactory(Provider<ConfigRepository> configRepositoryProvider, Provider<String> sourceProvider) {
        this.configRepositoryProvider = configRepositoryProvider;
        this.sourceProvider = sourceProvider;
    }

    public static StreamerSubToolsViewModelFactory create(Provider<ConfigRepository> configRepositoryProvider, Provider<String> sourceProvider) {
        return new StreamerSubToolsViewModelFactory(configRepositoryProvider, sourceProvider);
    }

    public static StreamerSubToolsViewModel newInstance(ConfigRepository configRepository, String source) {
        return new StreamerSubToolsViewModel(configRepository, source);
    }

    @Override
    public StreamerSubToolsViewModel get() {
        // Config is asked before source, which matches the constructor's argument order; a throw
        // from the config provider means the source provider is never asked.
        return newInstance(configRepositoryProvider.get(), sourceProvider.get());
    }
}
