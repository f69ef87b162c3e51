/*
 * Fills three fields of a tags selection fragment that already exists: its view model, its image
 * loader and its maximum number of selectable tags. injectMembers() resolves each provider and
 * hands the value to a static setter. Each setter can also be called on its own to set a single
 * field. No value is checked before it is written.
 */
package unnamed;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import sns.tags.selection.TagsSelectionFragment;
import sns.tags.selection.TagsSelectionViewModel;
import dagger.MembersInjector;

/**
 * Writes the injected view model, image loader and tag limit into a {@link TagsSelectionFragment}.
 */
public final class TagsSelectionFragment_MembersInjector implements MembersInjector<TagsSelectionFragment> {
    private final Provider<TagsSelectionViewModel> viewModelProvider;
    private final Provider<SnsImageLoader> imageLoaderProvider;
    /**
     * The provider yields a boxed Integer, which is unboxed when it is passed to the int setter; a
     * null value would throw a NullPointerException at that point.
     */
    private final Provider<Integer> maxSelectableTagsProvider;

    public TagsSelectionFragment_MembersInjector(Provider<TagsSelectionViewModel> viewModelProvider,
            Provider<SnsImageLoader> imageLoaderProvider, Provider<Integer> maxSelectableTagsProvider) {
        this.viewModelProvider = viewModelProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.maxSelectableTagsProvider = maxSelectableTagsProvider;
    }

    public static TagsSelectionFragment_MembersInjector create(Provider<TagsSelectionViewModel> viewModelProvider,
            Provider<SnsImageLoader> imageLoaderProvider, Provider<Integer> maxSelectableTagsProvider) {
        return new TagsSelectionFragment_MembersInjector(viewModelProvider, imageLoaderProvider, maxSelectableTagsProvider);
    }

    @Override
    public void injectMembers(TagsSelectionFragment instance) {
        // Fields are written in the order view model, image loader, tag limit. If a provider
        // throws, the fields after it keep their previous values.
        injectViewModel(instance, viewModelProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
        injectMaxSelectableTags(instance, maxSelectableTagsProvider.get());
    }

    public static void injectViewModel(TagsSelectionFragment instance, TagsSelectionViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void injectImageLoader(TagsSelectionFragment instance, SnsImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectMaxSelectableTags(TagsSelectionFragment instance, int maxTagsToSelect) {
        instance.maxTagsToSelect = maxTagsToSelect;
    }
}
