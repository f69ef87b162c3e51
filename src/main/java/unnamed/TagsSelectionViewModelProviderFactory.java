/*
 * Builds a tags selection view model from a tag source, a list of preselected tags and a tags
 * repository. All three providers are asked on each get(), in that order. Their values go straight
 * to the view model constructor, so each call yields a new view model.
 */
package unnamed;

import java.util.List;

import javax.inject.Provider;

import sns.tags.data.SnsTagsRepository;
import sns.tags.data.TagsSource;
import sns.tags.data.model.Tag;
import sns.tags.selection.TagsSelectionViewModel;
import dagger.internal.Factory;

/**
 * Creates a new {@link TagsSelectionViewModel} from the source, the preselected tags and the
 * repository on each get().
 */
public final class TagsSelectionViewModelProviderFactory implements Factory<TagsSelectionViewModel> {
    private final Provider<TagsSource> sourceProvider;
    /**
     * This factory passes on the list object the provider returns; it makes no copy of it.
     */
    private final Provider<List<Tag>> preselectedTagsProvider;
    private final Provider<SnsTagsRepository> repositoryProvider;

    public TagsSelectionViewModelProviderFactory(Provider<TagsSource> sourceProvider,
            Provider<List<Tag>> preselectedTagsProvider, Provider<SnsTagsRepository> repositoryProvider) {
        this.sourceProvider = sourceProvider;
        this.preselectedTagsProvider = preselectedTagsProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static TagsSelectionViewModelProviderFactory create(Provider<TagsSource> sourceProvider,
            Provider<List<Tag>> preselectedTagsProvider, Provider<SnsTagsRepository> repositoryProvider) {
        return new TagsSelectionViewModelProviderFactory(sourceProvider, preselectedTagsProvider, repositoryProvider);
    }

    /**
     * Lets callers with resolved values construct the view model without providers; the argument
     * order matches the constructor.
     */
    public static TagsSelectionViewModel newInstance(TagsSource source, List<Tag> preselectedTags,
            SnsTagsRepository repository) {
        return new TagsSelectionViewModel(source, preselectedTags, repository);
    }

    @Override
    public TagsSelectionViewModel get() {
        return newInstance(sourceProvider.get(), preselectedTagsProvider.get(), repositoryProvider.get());
    }
}
