/*
 * Obtains the tags selection view model on each get() by handing the fragment and a view model
 * factory to the module's provider method. The returned object is whatever that module method
 * gives for the fragment, not one built here by a constructor.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import sns.tags.di.TagsSelectionModule;
import sns.tags.selection.TagsSelectionViewModel;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Provides the tags selection view model of the fragment, through the module.
 */
public final class TagsSelectionViewModelProvider implements Factory<TagsSelectionViewModel> {
    private final Provider<Fragment> fragmentProvider;
    private final Provider<ViewModelFactory> factoryProvider;

    public TagsSelectionViewModelProvider(Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
        this.fragmentProvider = fragmentProvider;
        this.factoryProvider = factoryProvider;
    }

    public static TagsSelectionViewModelProvider create(Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
        return new TagsSelectionViewModelProvider(fragmentProvider, factoryProvider);
    }

    public static TagsSelectionViewModel provideViewModel(Fragment fragment, ViewModelFactory factory) {
        // checkNotNullFromProvides throws a NullPointerException when the module method returns
        // null, so this method never returns null.
        return Preconditions.checkNotNullFromProvides(TagsSelectionModule.providesTagsViewModel(fragment, factory));
    }

    @Override
    public TagsSelectionViewModel get() {
        return provideViewModel(fragmentProvider.get(), factoryProvider.get());
    }
}
