/*
 * Bridges a fragment provider to a Dagger binding of tag lists: get() asks the provider for the
 * current fragment and hands it to PreselectedTagsFactory.providePreselectedTags.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.List;

import javax.inject.Provider;

import sns.tags.data.model.Tag;
import dagger.internal.Factory;

/**
 * Provides the tags preselected in the fragment's arguments, read again on each get().
 */
public final class PreselectedTagsFactory_Factory implements Factory<List<Tag>> {
    private final Provider<Fragment> fragmentProvider;

    public PreselectedTagsFactory_Factory(Provider<Fragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    public static PreselectedTagsFactory_Factory create(Provider<Fragment> fragmentProvider) {
        return new PreselectedTagsFactory_Factory(fragmentProvider);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Tag> get() {
        // The unchecked cast only changes the static type, so wrong element types show up only
        // later, when the tags are read.
        return (List<Tag>) PreselectedTagsFactory.providePreselectedTags(fragmentProvider.get());
    }
}
