/*
 * Builds a ProfileEditViewModelFactory from a map that keys view model classes to providers of
 * them. get() asks the map provider for the map on each call and hands it to the static
 * newInstance, which callers that already hold a map can use directly; create() is a static
 * shorthand for the constructor.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Creates a new {@link ProfileEditViewModelFactory} over the map of view model classes to their
 * providers on each get().
 */
public final class ViewModelFactoryProvider implements Factory<ProfileEditViewModelFactory> {
    /**
     * Supplies the whole map; it is read at each get(), not when this factory is built.
     */
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider;

    public ViewModelFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider) {
        this.providersProvider = providersProvider;
    }

    public static ViewModelFactoryProvider create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider) {
        return new ViewModelFactoryProvider(providersProvider);
    }

    public static ProfileEditViewModelFactory newInstance(Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
        return new ProfileEditViewModelFactory(providers);
    }

    @Override
    public ProfileEditViewModelFactory get() {
        return newInstance(providersProvider.get());
    }
}
