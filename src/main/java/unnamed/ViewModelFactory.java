package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * A {@link ViewModelProvider.Factory} that creates its view model from an injected provider. The
 * requested class is not checked: a factory is only asked for the type its provider makes.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {

    private final Provider<? extends ViewModel> provider;

    @Inject
    public ViewModelFactory(Provider<? extends ViewModel> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) provider.get();
    }
}
