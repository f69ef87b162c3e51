/*
 * Dagger factory that builds a ChatViewModel from a ConfigRepository. get() asks the stored
 * provider for a repository on each call and passes it to newChatViewModel, so each call returns a
 * new view model; the static methods allow building one without a factory instance.
 */
package unnamed;

import com.belranix.android.activities.ChatViewModel;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ChatViewModelFactory implements Factory<ChatViewModel> {
    private final Provider<ConfigRepository> repositoryProvider;

    public ChatViewModelFactory(Provider<ConfigRepository> provider) {
        this.repositoryProvider = provider;
    }

    public static ChatViewModelFactory create(Provider<ConfigRepository> provider) {
        return new ChatViewModelFactory(provider);
    }

    public static ChatViewModel newChatViewModel(ConfigRepository configRepository) {
        return new ChatViewModel(configRepository);
    }

    @Override
    public ChatViewModel get() {
        return newChatViewModel(this.repositoryProvider.get());
    }
}
