/*
 * Dagger factory that takes a Fragment from its provider on each get() and asks
 * TagsSelectionModule for that fragment's TagsSource, passing the result through
 * Preconditions.checkNotNull.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import sns.tags.data.TagsSource;
import sns.tags.di.TagsSelectionModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TagsSourceFactory implements Factory {

    private final Provider fragmentProvider;

    public TagsSourceFactory(Provider fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    public static TagsSourceFactory create(Provider fragmentProvider) {
        return new TagsSourceFactory(fragmentProvider);
    }

    public static TagsSource provideTagsSource(Fragment fragment) {
        return (TagsSource) Preconditions.checkNotNull(TagsSelectionModule.providesSource(fragment));
    }

    @Override
    public TagsSource get() {
        // The provider is queried on every call, and no result is cached.
        return provideTagsSource((Fragment) fragmentProvider.get());
    }
}
