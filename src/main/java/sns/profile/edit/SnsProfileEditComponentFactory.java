/*
 * Wires the profile-edit screen's dependencies. A builder collects repositories, a formatters
 * component, and an optional theme, places component and module-adapter list. build() then creates
 * a component that sets up providers for one view model and twenty fragment classes.
 * fragmentFactory() merges a set of two factories: the modules factory and a map-backed Dagger
 * fragment factory. The wiring exists twice. It is built once as a Provider graph in initialize,
 * which fragments that need the fragment factory themselves rely on. It is also rebuilt as direct
 * calls on every fragmentFactory() call. Adding a fragment therefore means adding it to both maps.
 */
package sns.profile.edit;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.places.SnsPlacesComponent;
import io.wondrous.sns.theme.SnsTheme;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import sns.androidx.fragment.SnsFragmentFactory;
import sns.dagger.fragment.SnsDaggerFragmentFactory;
import sns.profile.edit.main.SnsProfileEditViewModel;
import sns.profile.edit.modules.SnsProfileEditAboutFragment;
import sns.profile.edit.modules.SnsProfileEditBodyTypeFragment;
import sns.profile.edit.modules.SnsProfileEditCovidVaxStatusFragment;
import sns.profile.edit.modules.SnsProfileEditEducationFragment;
import sns.profile.edit.modules.SnsProfileEditEthnicityFragment;
import sns.profile.edit.modules.SnsProfileEditFullNameFragment;
import sns.profile.edit.modules.SnsProfileEditHeightFragment;
import sns.profile.edit.modules.SnsProfileEditInterestsFragment;
import sns.profile.edit.modules.SnsProfileEditLocationFragment;
import sns.profile.edit.modules.SnsProfileEditLookingForFragment;
import sns.profile.edit.modules.SnsProfileEditNameFragment;
import sns.profile.edit.modules.SnsProfileEditOrientationFragment;
import sns.profile.edit.modules.SnsProfileEditReligionFragment;
import sns.profile.edit.modules.SnsProfileEditSmokingFragment;
import sns.profile.edit.modules.SnsProfileHasChildrenFragment;
import sns.profile.edit.modules.SnsProfileInterestedInFragment;
import sns.profile.edit.modules.SnsProfiledEditSubtitleFragment;
import sns.profile.edit.modules.SnsProfiledEditTitleFragment;
import sns.profile.view.formatter.SnsBodyTypeFormatter;
import sns.profile.view.formatter.SnsCovidVaxStatusFormatter;
import sns.profile.view.formatter.SnsEducationFormatter;
import sns.profile.view.formatter.SnsEthnicityFormatter;
import sns.profile.view.formatter.SnsHasChildrenFormatter;
import sns.profile.view.formatter.SnsHeightFormatter;
import sns.profile.view.formatter.SnsInterestFormatter;
import sns.profile.view.formatter.SnsInterestedInFormatter;
import sns.profile.view.formatter.SnsLookingForFormatter;
import sns.profile.view.formatter.SnsOrientationFormatter;
import sns.profile.view.formatter.SnsProfileFormattersComponent;
import sns.profile.view.formatter.SnsReligionFormatter;
import sns.profile.view.formatter.SnsSmokerFormatter;

import unnamed.AboutFragmentFactory;
import unnamed.BodyTypeFragmentFactory;
import unnamed.BottomSheetFragmentFactory;
import unnamed.CovidVaxStatusFragmentFactory;
import unnamed.DefaultModuleAdapterFactory;
import unnamed.DelegatingProvider;
import unnamed.EducationFragmentFactory;
import unnamed.EthnicityFragmentFactory;
import unnamed.FullNameFragmentFactory;
import unnamed.HasChildrenFragmentFactory;
import unnamed.HeightFragmentFactory;
import dagger.internal.InstanceFactory;
import dagger.internal.SetBuilder;
import unnamed.InterestedInFragmentFactory;
import unnamed.InterestsFragmentFactory;
import unnamed.LocationFragmentFactory;
import unnamed.LookingForFragmentFactory;
import unnamed.NameFragmentFactory;
import dagger.internal.Preconditions;
import unnamed.OrientationFragmentFactory;
import unnamed.ProfileEditFragmentFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.SetFactory;
import unnamed.ReligionFragmentFactory;
import unnamed.SmokingFragmentFactory;
import unnamed.SnsDaggerFragmentFactoryProvider;
import unnamed.SnsProfileEditViewModelFactory;
import unnamed.SubtitleFragmentFactory;
import unnamed.TitleFragmentFactory;
import unnamed.ViewModelFactoryProvider;

/**
 * Has no instances; builder() is the only way to get a component.
 */
public final class SnsProfileEditComponentFactory {

    private SnsProfileEditComponentFactory() {
    }

    /**
     * Each call returns a new builder with no values set.
     */
    public static SnsProfileEditComponent.Builder builder() {
        return new BuilderImpl();
    }

    /**
     * Collects the inputs for one component. Every setter returns this same builder for chaining,
     * and calling a setter twice keeps the last value.
     */
    private static final class BuilderImpl implements SnsProfileEditComponent.Builder {

        /**
         * Required inputs are profileRepository, configRepository and formattersComponent. Their
         * setters reject null at once, and build() fails if any of them was never set.
         */
        private SnsProfileRepository profileRepository;

        private ConfigRepository configRepository;

        private SnsProfileFormattersComponent formattersComponent;

        /**
         * Optional, like placesComponent and theme. These setters store null without complaint,
         * and build() does not check them.
         */
        private List moduleAdapters;

        private SnsPlacesComponent placesComponent;

        private SnsTheme theme;

        @Override
        public SnsProfileEditComponent.Builder profileRepository(SnsProfileRepository repository) {
            // The null check here makes the NullPointerException point at the caller of this
            // setter rather than at build().
            this.profileRepository = Preconditions.checkNotNull(repository);
            return this;
        }

        @Override
        public SnsProfileEditComponent.Builder configRepository(ConfigRepository repository) {
            this.configRepository = Preconditions.checkNotNull(repository);
            return this;
        }

        @Override
        public SnsProfileEditComponent.Builder formattersComponent(SnsProfileFormattersComponent component) {
            this.formattersComponent = Preconditions.checkNotNull(component);
            return this;
        }

        @Override
        public SnsProfileEditComponent.Builder moduleAdapters(List moduleAdapters) {
            this.moduleAdapters = moduleAdapters;
            return this;
        }

        @Override
        public SnsProfileEditComponent.Builder placesComponent(SnsPlacesComponent placesComponent) {
            this.placesComponent = placesComponent;
            return this;
        }

        @Override
        public SnsProfileEditComponent.Builder theme(SnsTheme theme) {
            this.theme = theme;
            return this;
        }

        @Override
        public SnsProfileEditComponent build() {
            // Each unset required value throws an IllegalStateException naming the missing type.
            // The config repository is checked first, so if all three are missing only the config
            // error is reported.
            Preconditions.checkBuilderRequirement(this.configRepository, ConfigRepository.class);
            Preconditions.checkBuilderRequirement(this.profileRepository, SnsProfileRepository.class);
            Preconditions.checkBuilderRequirement(this.formattersComponent, SnsProfileFormattersComponent.class);
            // The builder keeps its values, so calling build() again creates a second, independent
            // component from the same inputs.
            return new ComponentImpl(this.formattersComponent,
                                     this.configRepository,
                                     this.profileRepository,
                                     this.moduleAdapters,
                                     this.placesComponent,
                                     this.theme);
        }
    }

    /**
     * Holds the inputs twice: as plain fields for the direct path behind fragmentFactory(), and as
     * providers built in initialize for the fragment providers. The graph is built once in the
     * constructor, and nothing in it changes afterwards.
     */
    private static final class ComponentImpl implements SnsProfileEditComponent {

        private final ComponentImpl self = this;

        /**
         * These five fields are read only by the direct path: createFragmentFactory,
         * getProfileRepository and getTheme. The provider graph captures the same values from
         * initialize's parameters instead.
         */
        private final SnsProfileRepository profileRepository;

        private final ConfigRepository configRepository;

        private final SnsTheme theme;

        private final SnsPlacesComponent placesComponent;

        private final SnsProfileFormattersComponent formattersComponent;

        /**
         * Provider of the twenty-entry map from fragment class to that fragment's provider, built
         * with MapProviderFactory near the end of initialize.
         */
        private Provider fragmentMapBuilder;

        /**
         * Built by SnsDaggerFragmentFactoryProvider from fragmentMapBuilder. It is the second
         * contribution to fragmentFactorySetProvider.
         */
        private Provider fragmentMapProvider;

        /**
         * Provider of the two-element set that FragmentFactoryProvider merges into one androidx
         * FragmentFactory.
         */
        private Provider fragmentFactorySetProvider;

        /**
         * Accepts a null theme. themeProvider wraps it in ThemeFactory, and every fragment
         * provider receives that wrapper, not this instance provider.
         */
        private Provider themeInstanceProvider;

        private Provider themeProvider;

        private Provider profileRepositoryInstance;

        /**
         * The ProfileRepositoryProvider wrapper, not the raw instance, is what the modules factory
         * and the view model receive.
         */
        private Provider profileRepositoryProvider;

        private Provider configRepositoryInstance;

        private Provider placesComponentInstance;

        private Provider formattersComponentInstance;

        private Provider modulesFactoryProvider;

        /**
         * Constructed without a target, so it can be placed in the fragment map before its real
         * factory exists. initialize sets its target as its final step.
         */
        private Provider bottomSheetFragmentProvider;

        private Provider profileEditViewModelProvider;

        private Provider viewModelProviderMap;

        private Provider viewModelFactory;

        private Provider moduleAdaptersInstance;

        /**
         * Given to fragmentFactoryProvider and the bottom sheet before it has a target. It points
         * at FragmentFactoryProvider over fragmentFactorySetProvider only once initialize reaches
         * its end.
         */
        private Provider fragmentFactoryDelegate;

        /**
         * Created by DefaultModuleAdapterFactory from fragmentFactoryDelegate. Its value is cast
         * to SnsProfileEditModuleAdapter when ModuleAdapterFactory uses it as the second argument.
         */
        private Provider fragmentFactoryProvider;

        /**
         * Yields the module adapter that the main edit fragment receives, combining the optional
         * adapter list with fragmentFactoryProvider's value.
         */
        private Provider moduleAdapterProvider;

        private Provider profileEditFragmentProvider;

        private Provider nameFragmentProvider;

        private Provider fullNameFragmentProvider;

        private Provider locationFragmentProvider;

        private Provider aboutFragmentProvider;

        private Provider titleFragmentProvider;

        private Provider subtitleFragmentProvider;

        /**
         * Each formatter provider below is paired with the fragment provider that follows it; that
         * fragment receives its formatter through this provider.
         */
        private Provider bodyTypeFormatterProvider;

        private Provider bodyTypeFragmentProvider;

        private Provider covidVaxStatusFormatterProvider;

        private Provider covidVaxStatusFragmentProvider;

        private Provider religionFormatterProvider;

        private Provider religionFragmentProvider;

        private Provider educationFormatterProvider;

        private Provider educationFragmentProvider;

        private Provider heightFormatterProvider;

        private Provider heightFragmentProvider;

        private Provider interestFormatterProvider;

        private Provider interestsFragmentProvider;

        private Provider ethnicityFormatterProvider;

        private Provider ethnicityFragmentProvider;

        private Provider hasChildrenFormatterProvider;

        private Provider hasChildrenFragmentProvider;

        private Provider smokerFormatterProvider;

        private Provider smokingFragmentProvider;

        private Provider orientationFormatterProvider;

        private Provider orientationFragmentProvider;

        private Provider lookingForFormatterProvider;

        private Provider lookingForFragmentProvider;

        private Provider interestedInFormatterProvider;

        private Provider interestedInFragmentProvider;

        /**
         * Stores the plain inputs first, then builds the provider graph. initialize reads its own
         * parameters, not these fields; both hold the same values only because they come from this
         * one call.
         */
        private ComponentImpl(SnsProfileFormattersComponent formattersComponent, ConfigRepository configRepository, SnsProfileRepository profileRepository, List moduleAdapters, SnsPlacesComponent placesComponent, SnsTheme theme) {
            this.profileRepository = profileRepository;
            this.configRepository = configRepository;
            this.theme = theme;
            this.placesComponent = placesComponent;
            this.formattersComponent = formattersComponent;
            initialize(formattersComponent, configRepository, profileRepository, moduleAdapters, placesComponent, theme);
        }

        /**
         * Creates providers in dependency order, since each must exist before any create() call
         * that takes it. Example: profileEditFragmentProvider needs moduleAdapterProvider, which
         * needs fragmentFactoryProvider, which needs fragmentFactoryDelegate. That delegate's
         * target needs the fragment map, which in turn contains profileEditFragmentProvider. So
         * the two delegating providers are created early and only given targets at the end.
         */
        private void initialize(final SnsProfileFormattersComponent formattersComponent, final ConfigRepository configRepository, final SnsProfileRepository profileRepository, final List moduleAdapters, final SnsPlacesComponent placesComponent, final SnsTheme theme) {
            // A null theme is allowed here. It reaches SnsProfileEditModule.provides on each
            // get(), and only a null result from that call throws.
            this.themeInstanceProvider = InstanceFactory.createNullable(theme);
            this.themeProvider = ThemeFactory.create(this.themeInstanceProvider);
            // InstanceFactory.create rejects null, which cannot happen here because the builder
            // already checked the repository.
            this.profileRepositoryInstance = InstanceFactory.create(profileRepository);
            this.profileRepositoryProvider = ProfileRepositoryProvider.create(this.profileRepositoryInstance);
            this.configRepositoryInstance = InstanceFactory.create(configRepository);
            // The places component may be null and is passed to the modules factory as is.
            this.placesComponentInstance = InstanceFactory.createNullable(placesComponent);
            this.formattersComponentInstance = InstanceFactory.create(formattersComponent);
            // Arguments follow ModulesFactoryProvider's positional order: profile repository,
            // config repository, theme, places component, formatters component.
            this.modulesFactoryProvider = ModulesFactoryProvider.create(this.profileRepositoryProvider, this.configRepositoryInstance, this.themeProvider, this.placesComponentInstance, this.formattersComponentInstance);
            this.bottomSheetFragmentProvider = new DelegatingProvider();
            // The view model receives only the config instance and the wrapped profile repository.
            this.profileEditViewModelProvider = SnsProfileEditViewModelFactory.create(this.configRepositoryInstance, this.profileRepositoryProvider);
            // A map keyed by class with a single entry, SnsProfileEditViewModel, so the size hint
            // of one matches.
            this.viewModelProviderMap = MapProviderFactory.builder(1)
                                            .put(SnsProfileEditViewModel.class, this.profileEditViewModelProvider)
                                            .build();
            this.viewModelFactory = ViewModelFactoryProvider.create(this.viewModelProviderMap);
            // A null module-adapter list is allowed and reaches SnsProfileEditModule.moduleAdapter
            // unchanged.
            this.moduleAdaptersInstance = InstanceFactory.createNullable(moduleAdapters);
            this.fragmentFactoryDelegate = new DelegatingProvider();
            this.fragmentFactoryProvider = DefaultModuleAdapterFactory.create(this.fragmentFactoryDelegate);
            this.moduleAdapterProvider = ModuleAdapterFactory.create(this.moduleAdaptersInstance, this.fragmentFactoryProvider);
            // The main edit fragment is the one fragment here that receives the view model factory
            // and the module adapter, besides the theme.
            this.profileEditFragmentProvider = ProfileEditFragmentFactory.create(this.themeProvider, this.viewModelFactory, this.moduleAdapterProvider);
            // Name, full name, location, about, title and subtitle fragments need only the theme.
            // The fragments from body type on also need a formatter.
            this.nameFragmentProvider = NameFragmentFactory.create(this.themeProvider);
            this.fullNameFragmentProvider = FullNameFragmentFactory.create(this.themeProvider);
            this.locationFragmentProvider = LocationFragmentFactory.create(this.themeProvider);
            this.aboutFragmentProvider = AboutFragmentFactory.create(this.themeProvider);
            this.titleFragmentProvider = TitleFragmentFactory.create(this.themeProvider);
            this.subtitleFragmentProvider = SubtitleFragmentFactory.create(this.themeProvider);
            // Formatter providers hold the formatters component itself, not a provider of it, and
            // ask it for the formatter on every get().
            this.bodyTypeFormatterProvider = new BodyTypeFormatterProvider(formattersComponent);
            this.bodyTypeFragmentProvider = BodyTypeFragmentFactory.create(this.themeProvider, this.bodyTypeFormatterProvider);
            this.covidVaxStatusFormatterProvider = new CovidVaxStatusFormatterProvider(formattersComponent);
            this.covidVaxStatusFragmentProvider = CovidVaxStatusFragmentFactory.create(this.themeProvider, this.covidVaxStatusFormatterProvider);
            this.religionFormatterProvider = new ReligionFormatterProvider(formattersComponent);
            this.religionFragmentProvider = ReligionFragmentFactory.create(this.themeProvider, this.religionFormatterProvider);
            this.educationFormatterProvider = new EducationFormatterProvider(formattersComponent);
            this.educationFragmentProvider = EducationFragmentFactory.create(this.themeProvider, this.educationFormatterProvider);
            this.heightFormatterProvider = new HeightFormatterProvider(formattersComponent);
            this.heightFragmentProvider = HeightFragmentFactory.create(this.themeProvider, this.heightFormatterProvider);
            this.interestFormatterProvider = new InterestFormatterProvider(formattersComponent);
            this.interestsFragmentProvider = InterestsFragmentFactory.create(this.themeProvider, this.interestFormatterProvider);
            this.ethnicityFormatterProvider = new EthnicityFormatterProvider(formattersComponent);
            this.ethnicityFragmentProvider = EthnicityFragmentFactory.create(this.themeProvider, this.ethnicityFormatterProvider);
            this.hasChildrenFormatterProvider = new HasChildrenFormatterProvider(formattersComponent);
            this.hasChildrenFragmentProvider = HasChildrenFragmentFactory.create(this.themeProvider, this.hasChildrenFormatterProvider);
            this.smokerFormatterProvider = new SmokerFormatterProvider(formattersComponent);
            this.smokingFragmentProvider = SmokingFragmentFactory.create(this.themeProvider, this.smokerFormatterProvider);
            this.orientationFormatterProvider = new OrientationFormatterProvider(formattersComponent);
            this.orientationFragmentProvider = OrientationFragmentFactory.create(this.themeProvider, this.orientationFormatterProvider);
            this.lookingForFormatterProvider = new LookingForFormatterProvider(formattersComponent);
            this.lookingForFragmentProvider = LookingForFragmentFactory.create(this.themeProvider, this.lookingForFormatterProvider);
            this.interestedInFormatterProvider = new InterestedInFormatterProvider(formattersComponent);
            this.interestedInFragmentProvider = InterestedInFragmentFactory.create(this.themeProvider, this.interestedInFormatterProvider);
            // Twenty entries, matching the size hint. fragmentMap() must list the same classes and
            // providers, because fragmentFactory() uses that map instead. The bottom sheet entry
            // is the delegating provider, so it can only produce a fragment after initialize has
            // set its target.
            this.fragmentMapBuilder = MapProviderFactory.builder(20)
                                         .put(SnsProfileEditBottomSheetFragment.class, this.bottomSheetFragmentProvider)
                                         .put(SnsProfileEditFragment.class, this.profileEditFragmentProvider)
                                         .put(SnsProfileEditNameFragment.class, this.nameFragmentProvider)
                                         .put(SnsProfileEditFullNameFragment.class, this.fullNameFragmentProvider)
                                         .put(SnsProfileEditLocationFragment.class, this.locationFragmentProvider)
                                         .put(SnsProfileEditAboutFragment.class, this.aboutFragmentProvider)
                                         .put(SnsProfiledEditTitleFragment.class, this.titleFragmentProvider)
                                         .put(SnsProfiledEditSubtitleFragment.class, this.subtitleFragmentProvider)
                                         .put(SnsProfileEditBodyTypeFragment.class, this.bodyTypeFragmentProvider)
                                         .put(SnsProfileEditCovidVaxStatusFragment.class, this.covidVaxStatusFragmentProvider)
                                         .put(SnsProfileEditReligionFragment.class, this.religionFragmentProvider)
                                         .put(SnsProfileEditEducationFragment.class, this.educationFragmentProvider)
                                         .put(SnsProfileEditHeightFragment.class, this.heightFragmentProvider)
                                         .put(SnsProfileEditInterestsFragment.class, this.interestsFragmentProvider)
                                         .put(SnsProfileEditEthnicityFragment.class, this.ethnicityFragmentProvider)
                                         .put(SnsProfileHasChildrenFragment.class, this.hasChildrenFragmentProvider)
                                         .put(SnsProfileEditSmokingFragment.class, this.smokingFragmentProvider)
                                         .put(SnsProfileEditOrientationFragment.class, this.orientationFragmentProvider)
                                         .put(SnsProfileEditLookingForFragment.class, this.lookingForFragmentProvider)
                                         .put(SnsProfileInterestedInFragment.class, this.interestedInFragmentProvider)
                                         .build();
            // The factory produced here becomes the second member of the set built next.
            this.fragmentMapProvider = SnsDaggerFragmentFactoryProvider.create(this.fragmentMapBuilder);
            // Two individual providers and no collection providers, so the set holds the modules
            // factory followed by the map-backed factory.
            this.fragmentFactorySetProvider = SetFactory.builder(2, 0)
                                                 .addProvider(this.modulesFactoryProvider)
                                                 .addProvider(this.fragmentMapProvider)
                                                 .build();
            // The delegating providers break the cycle between the fragment factory and the fragments it creates.
            DelegatingProvider.setDelegate(this.fragmentFactoryDelegate, FragmentFactoryProvider.create(this.fragmentFactorySetProvider));
            // The bottom sheet receives the theme and that same delegate. Its dependencies
            // therefore include the factory whose map contains the bottom sheet itself.
            DelegatingProvider.setDelegate(this.bottomSheetFragmentProvider, BottomSheetFragmentFactory.create(this.themeProvider, this.fragmentFactoryDelegate));
        }

        /**
         * Builds a new plain map from fragment class to the providers created in initialize. It
         * maps classes to providers, not to fragments, so no fragment is created here. The twenty
         * pairs must match fragmentMapBuilder.
         */
        private Map fragmentMap() {
            return MapBuilder.newMapBuilder(20)
                      .put(SnsProfileEditBottomSheetFragment.class, this.bottomSheetFragmentProvider)
                      .put(SnsProfileEditFragment.class, this.profileEditFragmentProvider)
                      .put(SnsProfileEditNameFragment.class, this.nameFragmentProvider)
                      .put(SnsProfileEditFullNameFragment.class, this.fullNameFragmentProvider)
                      .put(SnsProfileEditLocationFragment.class, this.locationFragmentProvider)
                      .put(SnsProfileEditAboutFragment.class, this.aboutFragmentProvider)
                      .put(SnsProfiledEditTitleFragment.class, this.titleFragmentProvider)
                      .put(SnsProfiledEditSubtitleFragment.class, this.subtitleFragmentProvider)
                      .put(SnsProfileEditBodyTypeFragment.class, this.bodyTypeFragmentProvider)
                      .put(SnsProfileEditCovidVaxStatusFragment.class, this.covidVaxStatusFragmentProvider)
                      .put(SnsProfileEditReligionFragment.class, this.religionFragmentProvider)
                      .put(SnsProfileEditEducationFragment.class, this.educationFragmentProvider)
                      .put(SnsProfileEditHeightFragment.class, this.heightFragmentProvider)
                      .put(SnsProfileEditInterestsFragment.class, this.interestsFragmentProvider)
                      .put(SnsProfileEditEthnicityFragment.class, this.ethnicityFragmentProvider)
                      .put(SnsProfileHasChildrenFragment.class, this.hasChildrenFragmentProvider)
                      .put(SnsProfileEditSmokingFragment.class, this.smokingFragmentProvider)
                      .put(SnsProfileEditOrientationFragment.class, this.orientationFragmentProvider)
                      .put(SnsProfileEditLookingForFragment.class, this.lookingForFragmentProvider)
                      .put(SnsProfileInterestedInFragment.class, this.interestedInFragmentProvider)
                      .build();
        }

        /**
         * Calls the static provide method directly with the stored fields. The repository and
         * theme first pass through their module methods, the same steps
         * ModulesFactoryProvider.get() performs through providers.
         */
        private SnsFragmentFactory createFragmentFactory() {
            return ModulesFactoryProvider.provideModulesFactory(this.getProfileRepository(),
                                                                this.configRepository,
                                                                this.getTheme(),
                                                                this.placesComponent,
                                                                this.formattersComponent);
        }

        /**
         * Builds a new two-element set on every call: the modules factory first, then the
         * map-backed factory.
         */
        private Set fragmentFactorySet() {
            return SetBuilder.newSetBuilder(2).add(createFragmentFactory()).add(createDaggerFragmentFactory()).build();
        }

        /**
         * Each call creates a new SnsDaggerFragmentFactory over a new map, while the providers
         * inside that map are the same ones the provider graph uses.
         */
        private SnsDaggerFragmentFactory createDaggerFragmentFactory() {
            return new SnsDaggerFragmentFactory(fragmentMap());
        }

        /**
         * Mirrors profileRepositoryProvider: the builder's repository passed through the module
         * and checked for null.
         */
        private SnsProfileRepository getProfileRepository() {
            return ProfileRepositoryProvider.provideProfileRepository(profileRepository);
        }

        /**
         * A null builder theme is passed on; only a null result from the module throws.
         */
        private SnsTheme getTheme() {
            return ThemeFactory.provideTheme(theme);
        }

        /**
         * Each call rebuilds the factory set and both of its members before merging them, since
         * this component caches nothing between calls.
         */
        @Override
        public SnsFragmentFactory fragmentFactory() {
            return SnsFragmentFactoryProvider.provideSnsFragmentFactory(fragmentFactorySet());
        }

        /**
         * Each get() asks the formatters component again and throws a NullPointerException if it
         * returns null. A missing formatter therefore shows up when a fragment is built, not when
         * the component is built.
         */
        private static final class InterestedInFormatterProvider implements Provider {

            private final SnsProfileFormattersComponent formattersComponent;

            InterestedInFormatterProvider(SnsProfileFormattersComponent formattersComponent) {
                this.formattersComponent = formattersComponent;
            }

            @Override
            public SnsInterestedInFormatter get() {
                return Preconditions.checkNotNullFromComponent(this.formattersComponent.interestedInFormatter());
            }
        }

        /**
         * Same pattern as above, feeding lookingForFragmentProvider.
         */
        private static final class LookingForFormatterProvider implements Provider {

            private final SnsProfileFormattersComponent formattersComponent;

            LookingForFormatterProvider(SnsProfileFormattersComponent formattersComponent) {
                this.formattersComponent = formattersComponent;
            }

            @Override
            public SnsLookingForFormatter get() {
                return Preconditions.checkNotNullFromComponent(this.formattersComponent.lookingForFormatter());
            }
        }

        /**
         * Same pattern, feeding orientationFragmentProvider.
         */
        private static final class OrientationFormatterProvider implements Provider {

            private final SnsProfileFormattersComponent formattersComponent;

            OrientationFormatterProvider(SnsProfileFormattersComponent formattersComponent) {
                this.formattersComponent = formattersComponent;
            }

            @Override
            public SnsOrientationFormatter get() {
                return Preconditions.checkNotNullFromComponent(this.formattersComponent.orientationFormatter());
            }
        }

        /**
         * Same pattern, feeding smokingFragmentProvider.
         */
        private static final class SmokerFormatterProvider implements Provider {

            private final SnsProfileFormattersComponent formattersComponent;

            SmokerFormatterProvider(SnsProfileFormattersComponent formattersComponent) {
                this.formattersComponent = formattersComponent;
            }

            @Override
            public SnsSmokerFormatter get() {
                return Preconditions.checkNotNullFromComponent(this.formattersComponent.smokerFormatter());
            }
        }

        /**
         * Same pattern, feeding hasChildrenFragmentProvider.
         */
        private static final class HasChildrenFormatterProvider implements Provider {

            private final SnsProfileFormattersComponent formattersComponent;

            HasChildrenFormatterProvider(SnsProfileFormattersComponent formattersComponent) {
                this.formattersComponent = formattersComponent;
            }

            @Override
            public SnsHasChildrenFormatter get() {
                return Preconditions.checkNotNullFromComponent(this.formattersComponent.hasChildrenFormatter());
            }
        }

        /**
         * Same pattern, feeding ethnicityFragmentProvider.
         */
        private static final class EthnicityFormatterProvider implements Provider {

            private final SnsProfileFormattersComponent formattersComponent;

            EthnicityFormatterProvider(SnsProfileFormattersComponent formattersComponent) {
                this.formattersComponent = formattersComponent;
            }

            @Override
            public SnsEthnicityFormatter get() {
                return Preconditions.checkNotNullFromComponent(this.formattersComponent.ethnicityFormatter());
            }
        }

        /**
         * Same pattern, feeding interestsFragmentProvider.
         */
        private static final class InterestFormatterProvider implements Provider {

            private final SnsProfileFormattersComponent formattersComponent;

            InterestFormatterProvider(SnsProfileFormattersComponent formattersComponent) {
                this.formattersComponent = formattersComponent;
            }

            @Override
            public SnsInterestFormatter get() {
                return Preconditions.checkNotNullFromComponent(this.formattersComponent.interestFormatter());
            }
        }

        /**
         * Same pattern, feeding heightFragmentProvider.
         */
        private static final class HeightFormatterProvider implements Provider {

            private final SnsProfileFormattersComponent formattersComponent;

            HeightFormatterProvider(SnsProfileFormattersComponent formattersComponent) {
                this.formattersComponent = formattersComponent;
            }

            @Override
            public SnsHeightFormatter get() {
                return Preconditions.checkNotNullFromComponent(this.formattersComponent.heightFormatter());
            }
        }

        /**
         * Same pattern, feeding educationFragmentProvider.
         */
        private static final class EducationFormatterProvider implements Provider {

            private final SnsProfileFormattersComponent formattersComponent;

            EducationFormatterProvider(SnsProfileFormattersComponent formattersComponent) {
                this.formattersComponent = formattersComponent;
            }

            @Override
            public SnsEducationFormatter get() {
                return Preconditions.checkNotNullFromComponent(this.formattersComponent.educationFormatter());
            }
        }

        /**
         * Same pattern, feeding religionFragmentProvider.
         */
        private static final class ReligionFormatterProvider implements Provider {

            private final SnsProfileFormattersComponent formattersComponent;

            ReligionFormatterProvider(SnsProfileFormattersComponent formattersComponent) {
                this.formattersComponent = formattersComponent;
            }

            @Override
            public SnsReligionFormatter get() {
                return Preconditions.checkNotNullFromComponent(this.formattersComponent.religionFormatter());
            }
        }

        /**
         * Same pattern, feeding covidVaxStatusFragmentProvider.
         */
        private static final class CovidVaxStatusFormatterProvider implements Provider {

            private final SnsProfileFormattersComponent formattersComponent;

            CovidVaxStatusFormatterProvider(SnsProfileFormattersComponent formattersComponent) {
                this.formattersComponent = formattersComponent;
            }

            @Override
            public SnsCovidVaxStatusFormatter get() {
                return Preconditions.checkNotNullFromComponent(this.formattersComponent.covidVaxStatusFormatter());
            }
        }

        /**
         * Same pattern, feeding bodyTypeFragmentProvider.
         */
        private static final class BodyTypeFormatterProvider implements Provider {

            private final SnsProfileFormattersComponent formattersComponent;

            BodyTypeFormatterProvider(SnsProfileFormattersComponent formattersComponent) {
                this.formattersComponent = formattersComponent;
            }

            @Override
            public SnsBodyTypeFormatter get() {
                return Preconditions.checkNotNullFromComponent(this.formattersComponent.bodyTypeFormatter());
            }
        }
    }
}
