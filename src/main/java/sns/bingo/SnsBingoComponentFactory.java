/*
 * Wires the bingo screens' dependencies by hand in the Dagger style. The calls must come in this
 * order: builder, then the three setters, then build. Next come fragmentFactory and
 * create(fragment), then one of the three subcomponents, and finally inject. BingoComponentImpl
 * holds the image loader and one provider for each repository, each provider wrapping a call on
 * the data component. Each FragmentComponentImpl belongs to one fragment and shares those
 * providers with its subcomponents. Each subcomponent then builds its own provider chain and
 * writes the image loader, a theme and, for two of them, a view model into the fragment passed to
 * inject.
 */
package sns.bingo;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.BingoRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.di.SnsDataComponent;

import javax.inject.Provider;

import sns.bingo.receivedgift.ReceivedGiftDialogComponent;
import sns.bingo.receivedgift.ReceivedGiftDialogFragment;
import sns.bingo.receivedgift.ReceivedGiftViewModel;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import unnamed.ProviderFactories;
import unnamed.ReceivedGiftDialogFragment_MembersInjector;
import unnamed.ReceivedGiftDialogTheme;
import unnamed.ReceivedGiftFragmentSourceProviderFactory;
import unnamed.ReceivedGiftViewModelFactory;
import unnamed.ReceivedGiftViewModelFactoryProviderFactory;
import unnamed.SnsBingoBottomSheetFragmentTheme;
import unnamed.SnsBingoBottomSheetFragment_MembersInjector;
import unnamed.SnsBingoFragmentTheme;
import unnamed.SnsBingoFragment_MembersInjector;
import unnamed.SnsBingoViewModelFactory;
import unnamed.FragmentSourceProviderFactory;
import unnamed.ViewModelFactory;
import unnamed.ViewModelFactoryProviderFactory;

public final class SnsBingoComponentFactory {
    /**
     * Mutable and single-use in practice; its fields stay null until the matching setter is
     * called.
     */
    private static final class ComponentBuilder implements SnsBingoComponent.Builder {
        private Context context;
        private SnsDataComponent dataComponent;
        private SnsImageLoader imageLoader;

        @Override // sns.bingo.SnsBingoComponent.Builder
        public ComponentBuilder dataComponent(SnsDataComponent dataComponent) {
            // checkNotNull throws on a null argument, so a setter can never store null. Each
            // setter returns this so that calls can be chained.
            this.dataComponent = (SnsDataComponent) Preconditions.checkNotNull(dataComponent);
            return this;
        }

        @Override // sns.bingo.SnsBingoComponent.Builder
        public ComponentBuilder imageLoader(SnsImageLoader imageLoader) {
            this.imageLoader = (SnsImageLoader) Preconditions.checkNotNull(imageLoader);
            return this;
        }

        @Override // sns.bingo.SnsBingoComponent.Builder
        public ComponentBuilder context(Context context) {
            this.context = (Context) Preconditions.checkNotNull(context);
            return this;
        }

        @Override // sns.bingo.SnsBingoComponent.Builder
        public SnsBingoComponent build() {
            // Each check throws IllegalStateException if its setter was never called, so a
            // half-filled builder fails here before any component is made.
            Preconditions.checkBuilderRequirement(this.context, Context.class);
            Preconditions.checkBuilderRequirement(this.imageLoader, SnsImageLoader.class);
            Preconditions.checkBuilderRequirement(this.dataComponent, SnsDataComponent.class);
            // The constructor takes dataComponent, context, imageLoader, which is a different
            // order from the checks above.
            return new BingoComponentImpl(this.dataComponent, this.context, this.imageLoader);
        }
    }

    private SnsBingoComponentFactory() {
    }

    /**
     * Each call returns a fresh builder, so separate builds share no state.
     */
    public static SnsBingoComponent.Builder builder() {
        return new ComponentBuilder();
    }

    /**
     * Keeps the parent component, so every fragment component it creates reads the same repository
     * providers and image loader.
     */
    private static final class FragmentComponentFactoryImpl implements SnsBingoComponent.FragmentComponent.Factory {
        private final BingoComponentImpl bingoComponent;

        private FragmentComponentFactoryImpl(BingoComponentImpl bingoComponent) {
            this.bingoComponent = bingoComponent;
        }

        @Override // sns.bingo.SnsBingoComponent.FragmentComponent.Factory
        public SnsBingoComponent.FragmentComponent create(Fragment fragment) {
            // A null fragment is rejected here, before any per-fragment state is built.
            Preconditions.checkNotNull(fragment);
            return new FragmentComponentImpl(bingoComponent, fragment);
        }
    }

    private static final class BingoComponentImpl extends SnsBingoComponent {
        private Provider<SnsProfileRepository> profileProvider;
        private Provider<GiftsRepository> giftsProvider;
        private Provider<BingoRepository> bingoRepositoryProvider;
        private final SnsImageLoader imageLoader;
        private final BingoComponentImpl component = this;

        /**
         * The providers are made once per component, but each get() goes back to the data
         * component, so these wrappers keep no cached instance.
         */
        private void initialize(SnsDataComponent dataComponent, Context context, SnsImageLoader imageLoader) {
            this.profileProvider = new ProfileRepositoryProvider(dataComponent);
            this.giftsProvider = new GiftsRepositoryProvider(dataComponent);
            this.bingoRepositoryProvider = new BingoRepositoryProvider(dataComponent);
        }

        private BingoComponentImpl(SnsDataComponent dataComponent, Context context, SnsImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            initialize(dataComponent, context, imageLoader);
        }

        @Override // sns.bingo.SnsBingoComponent
        public SnsBingoComponent.FragmentComponent.Factory fragmentFactory$belranix() {
            // Returns a new factory on every call, and all of them point back at this same
            // component.
            return new FragmentComponentFactoryImpl(this.component);
        }

        private static final class ProfileRepositoryProvider implements Provider<SnsProfileRepository> {
            private final SnsDataComponent component;

            ProfileRepositoryProvider(SnsDataComponent component) {
                this.component = component;
            }

            @Override // javax.inject.Provider
            public SnsProfileRepository get() {
                // Throws if the data component returns null, so callers of get() never receive a
                // null repository; the two providers below do the same.
                return (SnsProfileRepository) Preconditions.checkNotNullFromComponent(this.component.profile());
            }
        }

        private static final class GiftsRepositoryProvider implements Provider<GiftsRepository> {
            private final SnsDataComponent component;

            GiftsRepositoryProvider(SnsDataComponent component) {
                this.component = component;
            }

            @Override // javax.inject.Provider
            public GiftsRepository get() {
                return (GiftsRepository) Preconditions.checkNotNullFromComponent(this.component.gifts());
            }
        }

        private static final class BingoRepositoryProvider implements Provider<BingoRepository> {
            private final SnsDataComponent component;

            BingoRepositoryProvider(SnsDataComponent component) {
                this.component = component;
            }

            @Override // javax.inject.Provider
            public BingoRepository get() {
                return (BingoRepository) Preconditions.checkNotNullFromComponent(this.component.bingoRepo());
            }
        }
    }

    private static final class FragmentComponentImpl implements SnsBingoComponent.FragmentComponent {
        private Provider<Fragment> fragmentProvider;
        private final Fragment fragment;
        private final BingoComponentImpl bingoComponent;
        private final FragmentComponentImpl component = this;

        /**
         * InstanceFactory wraps the fragment so that its provider always yields this one instance
         * to the provider chains below.
         */
        private void initialize(Fragment fragment) {
            this.fragmentProvider = InstanceFactory.create(fragment);
        }

        private FragmentComponentImpl(BingoComponentImpl bingoComponent, Fragment fragment) {
            this.bingoComponent = bingoComponent;
            this.fragment = fragment;
            initialize(fragment);
        }

        @Override // sns.bingo.SnsBingoComponent.FragmentComponent
        public SnsBingoMainComponent mainComponent() {
            // Each call builds a fresh subcomponent with its own provider chain; nothing is reused
            // between calls.
            return new BingoMainComponentImpl();
        }

        @Override // sns.bingo.SnsBingoComponent.FragmentComponent
        public SnsBingoBottomSheetComponent bottomSheetComponent() {
            return new BottomSheetComponentImpl();
        }

        @Override // sns.bingo.SnsBingoComponent.FragmentComponent
        public ReceivedGiftDialogComponent receivedGiftComponent() {
            return new ReceivedGiftComponentImpl();
        }

        /**
         * An inner class, so it reads the enclosing fragmentProvider, the fragment and the
         * parent's providers.
         */
        private final class ReceivedGiftComponentImpl implements ReceivedGiftDialogComponent {
            private Provider fragmentSourceProvider;
            private Provider viewModelFactoryProvider;
            private final ReceivedGiftComponentImpl component = this;

            private void initialize() {
                // The fragment-source provider must be set before the line below, which consumes
                // it; swapping the two lines would pass a null provider.
                this.fragmentSourceProvider = ReceivedGiftFragmentSourceProviderFactory.create(FragmentComponentImpl.this.fragmentProvider);
                // Unlike the main screen, this chain uses the profile and gifts providers, not the
                // bingo repository.
                this.viewModelFactoryProvider = ReceivedGiftViewModelFactoryProviderFactory.create(this.fragmentSourceProvider, bingoComponent.profileProvider, bingoComponent.giftsProvider);
            }

            /**
             * A new factory is wrapped on each call, so each viewModel() request starts from the
             * provider chain again.
             */
            private ViewModelFactory viewModelFactory() {
                return ProviderFactories.wrap(this.viewModelFactoryProvider);
            }

            private ReceivedGiftViewModel viewModel() {
                // The view model is scoped to the fragment given to create, not necessarily to the
                // dialog instance being injected.
                return ReceivedGiftViewModelFactory.create(FragmentComponentImpl.this.fragment, viewModelFactory());
            }

            /**
             * Sets three fields on the dialog; the theme is created afresh for each injection.
             */
            private ReceivedGiftDialogFragment injectFragment(ReceivedGiftDialogFragment instance) {
                ReceivedGiftDialogFragment_MembersInjector.injectImageLoader(instance, bingoComponent.imageLoader);
                ReceivedGiftDialogFragment_MembersInjector.injectViewModel(instance, viewModel());
                ReceivedGiftDialogFragment_MembersInjector.injectTheme(instance, ReceivedGiftDialogTheme.create());
                return instance;
            }

            @Override // sns.bingo.receivedgift.ReceivedGiftDialogComponent
            public void inject(ReceivedGiftDialogFragment fragment) {
                injectFragment(fragment);
            }

            /**
             * Runs initialize in the constructor, so the providers exist before inject can be
             * called.
             */
            private ReceivedGiftComponentImpl() {
                initialize();
            }
        }

        /**
         * The bottom sheet receives only a theme and the image loader, with no view model or
         * repository.
         */
        private final class BottomSheetComponentImpl implements SnsBingoBottomSheetComponent {
            private final BottomSheetComponentImpl component = this;

            private SnsBingoBottomSheetFragment injectFragment(SnsBingoBottomSheetFragment instance) {
                SnsBingoBottomSheetFragment_MembersInjector.injectTheme(instance, SnsBingoBottomSheetFragmentTheme.create());
                SnsBingoBottomSheetFragment_MembersInjector.injectImageLoader(instance, bingoComponent.imageLoader);
                return instance;
            }

            @Override // sns.bingo.SnsBingoBottomSheetComponent
            public void inject(SnsBingoBottomSheetFragment fragment) {
                injectFragment(fragment);
            }
        }

        private final class BingoMainComponentImpl implements SnsBingoMainComponent {
            private Provider fragmentSourceProvider;
            private Provider viewModelFactoryProvider;
            private final BingoMainComponentImpl component = this;

            /**
             * Same order rule as the gift dialog: the fragment-source provider comes first, and
             * here it feeds the bingo repository provider.
             */
            private void initialize() {
                this.fragmentSourceProvider = FragmentSourceProviderFactory.create(FragmentComponentImpl.this.fragmentProvider);
                this.viewModelFactoryProvider = ViewModelFactoryProviderFactory.create(this.fragmentSourceProvider, bingoComponent.bingoRepositoryProvider);
            }

            private ViewModelFactory viewModelFactory() {
                return ProviderFactories.wrap(this.viewModelFactoryProvider);
            }

            private SnsBingoViewModel viewModel() {
                // As with the gift dialog, the view model is scoped to the component's fragment
                // rather than the injected instance.
                return SnsBingoViewModelFactory.create(FragmentComponentImpl.this.fragment, viewModelFactory());
            }

            /**
             * Calling viewModel() here builds a new factory and view-model lookup for each
             * injection.
             */
            private SnsBingoFragment injectFragment(SnsBingoFragment instance) {
                SnsBingoFragment_MembersInjector.injectImageLoader(instance, bingoComponent.imageLoader);
                SnsBingoFragment_MembersInjector.injectTheme(instance, SnsBingoFragmentTheme.create());
                SnsBingoFragment_MembersInjector.injectViewModel(instance, viewModel());
                return instance;
            }

            @Override // sns.bingo.SnsBingoMainComponent
            public void inject(SnsBingoFragment fragment) {
                injectFragment(fragment);
            }

            /**
             * initialize runs at construction, so inject always finds the provider chain ready.
             */
            private BingoMainComponentImpl() {
                initialize();
            }
        }
    }
}
