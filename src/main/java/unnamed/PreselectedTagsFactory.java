/*
 * Dagger factory for the preselected tag list. get takes the fragment from its Provider, asks
 * TagsSelectionModule for that fragment's tags, and passes the result through checkNotNull.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.List;

import javax.inject.Provider;

import sns.tags.di.TagsSelectionModule;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class PreselectedTagsFactory implements Factory {
    private final Provider<Fragment> fragmentProvider;

    public PreselectedTagsFactory(Provider<Fragment> provider) {
        this.fragmentProvider = provider;
    }

    public static PreselectedTagsFactory create(Provider<Fragment> provider) {
        return new PreselectedTagsFactory(provider);
    }

    public static List providePreselectedTags(Fragment fragment) {
        // checkNotNull throws on a null list, so callers never receive null from here.
        return (List) Preconditions.checkNotNull(TagsSelectionModule.providesPreselectedTags(fragment));
    }

    @Override // javax.inject.Provider
    public List get() {
        return providePreselectedTags(this.fragmentProvider.get());
    }
}
