/*
 * Supplies the streamer subscription intro cooldown use case to the dependency graph, built from a
 * config repository and a settings repository. get() asks each provider for its repository and
 * passes both, in that order, to newInstance, which calls the constructor. The static method
 * serves callers that already hold both repositories.
 */
package unnamed;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SettingsRepository;
import javax.inject.Provider;
import sns.live.subs.intro.StreamerSubIntroCooldownUseCase;
import dagger.internal.Factory;

/**
 * Creates a new {@link StreamerSubIntroCooldownUseCase} on each get().
 */
public final class StreamerSubIntroCooldownUseCaseFactory implements Factory<StreamerSubIntroCooldownUseCase> {
    private final Provider<ConfigRepository> configRepositoryProvider;
    private final Provider<SettingsRepository> settingsRepositoryProvider;

    public StreamerSubIntroCooldownUseCaseFactory(Provider<ConfigRepository> configRepositoryProvider, Provider<SettingsRepository> settingsRepositoryProvider) {
        this.configRepositoryProvider = configRepositoryProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
    }

    public static StreamerSubIntroCooldownUseCaseFactory create(Provider<ConfigRepository> configRepositoryProvider, Provider<SettingsRepository> settingsRepositoryProvider) {
        return new StreamerSubIntroCooldownUseCaseFactory(configRepositoryProvider, settingsRepositoryProvider);
    }

    public static StreamerSubIntroCooldownUseCase newInstance(ConfigRepository configRepository, SettingsRepository settingsRepository) {
        return new StreamerSubIntroCooldownUseCase(configRepository, settingsRepository);
    }

    @Override
    public StreamerSubIntroCooldownUseCase get() {
        // Nothing is cached here: every get() builds a new use case, and two use cases share
        // repositories only if the providers return the same objects.
        return newInstance(configRepositoryProvider.get(), settingsRepositoryProvider.get());
    }
}
