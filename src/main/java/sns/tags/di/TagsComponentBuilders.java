/*
 * Builds a three-level dependency graph for the tag-selection screen. A builder collects a tags
 * repository and an image loader, checks that both were given and creates the top-level component.
 * That component hands out a factory for a per-fragment component bound to one Fragment, which in
 * turn creates a selection component that fills a TagsSelectionFragment's fields. Inner components
 * read outer state through their enclosing instances, so every fragment component made from one
 * top-level component shares its repository provider and image loader. Calls must go in order:
 * both setters, then build, fragmentComponent, create, tagsSelection and finally inject.
 */
package sns.tags.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.theme.SnsThemedBottomSheetDialogFragment_MembersInjector;

import javax.inject.Provider;

import sns.tags.data.SnsTagsRepository;
import sns.tags.selection.TagsSelectionFragment;
import sns.tags.selection.TagsSelectionViewModel;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import unnamed.PreselectedTagsFactory_Factory;
import unnamed.ProviderFactories;
import unnamed.SnsThemeProvider;
import unnamed.TagsSelectionFragment_MembersInjector;
import unnamed.TagsSelectionViewModelProvider;
import unnamed.TagsSelectionViewModelProviderFactory;
import unnamed.TagsSourceFactory;
import unnamed.ViewModelFactory;

public final class TagsComponentBuilders {
    private TagsComponentBuilders() {
    }

    public static TagsComponent.Builder newBuilder() {
        return new TagsComponentBuilder();
    }

    private static final class TagsComponentBuilder implements TagsComponent.Builder {
        private SnsImageLoader imageLoader;
        private SnsTagsRepository repository;

        @Override // sns.tags.di.TagsComponent.Builder
        public TagsComponentBuilder imageLoader(SnsImageLoader snsImageLoader) {
            // checkNotNull throws at once on null, so a null loader fails at the setter rather
            // than later in build.
            this.imageLoader = (SnsImageLoader) Preconditions.checkNotNull(snsImageLoader);
            return this;
        }

        @Override // sns.tags.di.TagsComponent.Builder
        public TagsComponentBuilder tagsRepository(SnsTagsRepository snsTagsRepository) {
            this.repository = (SnsTagsRepository) Preconditions.checkNotNull(snsTagsRepository);
            return this;
        }

        @Override // sns.tags.di.TagsComponent.Builder
        public TagsComponent build() {
            // Fails build if either setter was never called; the repository is checked first, so
            // when both are missing the error names SnsTagsRepository.
            Preconditions.checkBuilderRequirement(this.repository, SnsTagsRepository.class);
            Preconditions.checkBuilderRequirement(this.imageLoader, SnsImageLoader.class);
            return new TagsComponentImpl(this.repository, this.imageLoader);
        }
    }

    private static final class TagsComponentImpl extends TagsComponent {
        private final SnsImageLoader imageLoader;
        private final TagsComponentImpl self = this;
        private Provider tagsRepositoryProvider;

        private TagsComponentImpl(SnsTagsRepository snsTagsRepository, SnsImageLoader snsImageLoader) {
            this.imageLoader = snsImageLoader;
            initialize(snsTagsRepository, snsImageLoader);
        }

        private void initialize(SnsTagsRepository snsTagsRepository, SnsImageLoader snsImageLoader) {
            // The repository is wrapped once, so every selection component created under this
            // component receives the same instance through tagsRepositoryProvider.
            this.tagsRepositoryProvider = InstanceFactory.create(snsTagsRepository);
        }

        @Override // sns.tags.di.TagsComponent
        public TagsFragmentComponent.Factory fragmentComponent$belranix() {
            // Each call returns a new, stateless factory; all of them create fragment components
            // tied to this component's providers.
            return new TagsFragmentComponentFactory();
        }

        private final class TagsFragmentComponentFactory implements TagsFragmentComponent.Factory {
            private TagsFragmentComponentFactory() {
            }

            @Override // sns.tags.di.TagsFragmentComponent.Factory
            public TagsFragmentComponent create(Fragment fragment) {
                // A null fragment is rejected here, before any provider is built around it.
                Preconditions.checkNotNull(fragment);
                return new TagsFragmentComponentImpl(fragment);
            }
        }

        private final class TagsFragmentComponentImpl extends TagsFragmentComponent {
            private final Fragment fragment;
            private Provider fragmentProvider;
            private final TagsFragmentComponentImpl self = this;

            private TagsFragmentComponentImpl(Fragment fragment2) {
                this.fragment = fragment2;
                initialize(fragment2);
            }

            private void initialize(Fragment fragment2) {
                // Must be set in the constructor because TagsSelectionComponentImpl.initialize
                // reads fragmentProvider as soon as tagsSelection creates it.
                this.fragmentProvider = InstanceFactory.create(fragment2);
            }

            @Override // sns.tags.di.TagsFragmentComponent
            public TagsSelectionComponent tagsSelection() {
                // Each call builds fresh source, preselected-tags and view-model providers, all
                // bound to this component's fragment.
                return new TagsSelectionComponentImpl();
            }

            private final class TagsSelectionComponentImpl implements TagsSelectionComponent {
                private Provider preselectedTagsFactoryProvider;
                private final TagsSelectionComponentImpl self = this;
                private Provider sourceProvider;
                private Provider viewModelProvider;

                private TagsSelectionComponentImpl() {
                    initialize();
                }

                private void initialize() {
                    // The source and preselected-tags providers must exist before
                    // viewModelProvider, which combines them with the repository provider from the
                    // top-level component.
                    this.sourceProvider = TagsSourceFactory.create(TagsFragmentComponentImpl.this.fragmentProvider);
                    PreselectedTagsFactory_Factory create = PreselectedTagsFactory_Factory.create(TagsFragmentComponentImpl.this.fragmentProvider);
                    this.preselectedTagsFactoryProvider = create;
                    this.viewModelProvider = TagsSelectionViewModelProviderFactory.create(this.sourceProvider, create, TagsComponentImpl.this.tagsRepositoryProvider);
                }

                private ViewModelFactory viewModelFactory() {
                    // A new ViewModelFactory wrapper is made on every call, once per injected view
                    // model.
                    return ProviderFactories.create(this.viewModelProvider);
                }

                private TagsSelectionViewModel tagsSelectionViewModel() {
                    // The view model is looked up through the component's fragment, not through
                    // the fragment passed to inject.
                    return TagsSelectionViewModelProvider.provideViewModel(TagsFragmentComponentImpl.this.fragment, viewModelFactory());
                }

                private TagsSelectionFragment injectTagsSelectionFragment(TagsSelectionFragment tagsSelectionFragment) {
                    // Fields are set in this order: theme, view model, image loader, then the
                    // selection limit.
                    SnsThemedBottomSheetDialogFragment_MembersInjector.injectSnsTheme(tagsSelectionFragment, SnsThemeProvider.provideTheme());
                    TagsSelectionFragment_MembersInjector.injectViewModel(tagsSelectionFragment, tagsSelectionViewModel());
                    TagsSelectionFragment_MembersInjector.injectImageLoader(tagsSelectionFragment, TagsComponentImpl.this.imageLoader);
                    // The limit is derived from the component's own fragment, so a fragment
                    // injected through a component built for another fragment gets that other
                    // fragment's limit.
                    TagsSelectionFragment_MembersInjector.injectMaxSelectableTags(tagsSelectionFragment, TagsSelectionModule.INSTANCE.providesMaxSelectableTags(TagsFragmentComponentImpl.this.fragment));
                    return tagsSelectionFragment;
                }

                @Override // sns.tags.di.TagsSelectionComponent
                public void inject(TagsSelectionFragment tagsSelectionFragment) {
                    // Fields are set in place on the given fragment; nothing is returned.
                    injectTagsSelectionFragment(tagsSelectionFragment);
                }
            }
        }
    }
}
