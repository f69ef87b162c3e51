/*
 * Builds the object graph behind the profile edit page and hands it out as a fragment factory. A
 * caller sets up to six inputs on the Builder, and create() insists on the profile repository, the
 * config repository and the formatters component before passing all six into
 * ProfileEditPageComponentImpl. Its constructor wires one chain per profile module, for example
 * profile repository to height source factory to height view-model provider to height fragment
 * provider, adding the theme and, for many modules, a formatter provider at the last step.
 * fragmentFactory() then maps 27 fragment classes to those fragment providers and wraps the map in
 * an SnsDaggerFragmentFactory.
 */
package sns.profile.edit.page;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.places.SnsPlacesComponent;
import io.wondrous.sns.profile.view.utils.SnsLocaleFormatter;
import io.wondrous.sns.theme.SnsTheme;

import java.util.Map;

import javax.inject.Provider;

import sns.androidx.fragment.SnsFragmentFactory;
import sns.dagger.fragment.SnsDaggerFragmentFactory;
import sns.profile.edit.page.module.ProfileEditInfoModuleFragment;
import sns.profile.edit.page.module.ProfileEditSuccessModuleFragment;
import sns.profile.edit.page.module.aboutme.ProfileEditAboutMeModuleFragment;
import sns.profile.edit.page.module.age.ProfileEditAgeModuleFragment;
import sns.profile.edit.page.module.bodytype.ProfileEditBodyTypeModuleFragment;
import sns.profile.edit.page.module.children.ProfileEditChildrenModuleFragment;
import sns.profile.edit.page.module.education.ProfileEditEducationModuleFragment;
import sns.profile.edit.page.module.ethnicity.ProfileEditEthnicityModuleFragment;
import sns.profile.edit.page.module.gender.GenderSelectionFragment;
import sns.profile.edit.page.module.gender.ProfileEditGenderModuleFragment;
import sns.profile.edit.page.module.gender.ProfileEditGenderPageOtherFragment;
import sns.profile.edit.page.module.gender.ProfileEditGenderPageSimpleFragment;
import sns.profile.edit.page.module.height.ProfileEditHeightModuleFragment;
import sns.profile.edit.page.module.interested.ProfileEditInterestedModuleFragment;
import sns.profile.edit.page.module.interests.ProfileEditInterestsModuleFragment;
import sns.profile.edit.page.module.language.ProfileEditLanguageModuleFragment;
import sns.profile.edit.page.module.location.ProfileEditLocationModuleFragment;
import sns.profile.edit.page.module.lookingfor.ProfileEditLookingForModuleFragment;
import sns.profile.edit.page.module.name.first.ProfileEditFirstNameModuleFragment;
import sns.profile.edit.page.module.name.full.ProfileEditFullNameModuleFragment;
import sns.profile.edit.page.module.orientation.ProfileEditOrientationModuleFragment;
import sns.profile.edit.page.module.religion.ProfileEditReligionModuleFragment;
import sns.profile.edit.page.module.searchGender.ProfileEditSearchGenderModuleFragment;
import sns.profile.edit.page.module.smoking.ProfileEditSmokingModuleFragment;
import sns.profile.edit.page.module.vaccination.ProfileEditVaccinationModuleFragment;
import sns.profile.view.formatter.SnsBodyTypeFormatter;
import sns.profile.view.formatter.SnsCovidVaxStatusFormatter;
import sns.profile.view.formatter.SnsEducationFormatter;
import sns.profile.view.formatter.SnsEthnicityFormatter;
import sns.profile.view.formatter.SnsHasChildrenFormatter;
import sns.profile.view.formatter.SnsHeightFormatter;
import sns.profile.view.formatter.SnsInterestCategoryFormatter;
import sns.profile.view.formatter.SnsInterestFormatter;
import sns.profile.view.formatter.SnsInterestedInFormatter;
import sns.profile.view.formatter.SnsLookingForFormatter;
import sns.profile.view.formatter.SnsOrientationFormatter;
import sns.profile.view.formatter.SnsProfileFormattersComponent;
import sns.profile.view.formatter.SnsReligionFormatter;
import sns.profile.view.formatter.SnsSmokerFormatter;

import unnamed.AboutMeSourceFactory;
import unnamed.BodyTypeSourceFactory;
import unnamed.ContentSourceFactory;
import unnamed.EducationSourceFactory;
import unnamed.EthnicityViewModelFactory;
import dagger.internal.Factory;
import unnamed.ProfileEditFullNameViewModel_Factory;
import unnamed.GenderSelectionFactory;
import dagger.internal.InstanceFactory;
import unnamed.ProfileEditLanguageViewModel_Factory;
import unnamed.LocationPlacesFactory;
import unnamed.ProfileEditLookingForViewModel_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import unnamed.ProfileEditAgeViewModelFactory;
import unnamed.ProfileEditChildrenViewModelFactory;
import unnamed.ProfileEditFirstNameViewModelFactory;
import unnamed.ProfileEditGenderPageOtherFactory;
import unnamed.ProfileEditGenderPageSimpleFactory;
import unnamed.ProfileEditGenderViewModelFactory;
import unnamed.ProfileEditHeightViewModelFactory;
import unnamed.ProfileEditInfoModuleFactory;
import unnamed.ProfileEditInterestedViewModel_Factory;
import unnamed.ProfileEditInterestsViewModelFactory;
import unnamed.ProfileEditLocationViewModelFactory;
import unnamed.ProfileEditOrientationViewModelFactory;
import unnamed.ProfileEditPagerFragmentFactory;
import unnamed.ProfileEditPagerSheetFactory;
import unnamed.ProfileEditSuccessModuleFactory;
import unnamed.ProfileEditReligionViewModelDelegateFactory;
import unnamed.ProfileEditSearchGenderViewModelDelegateFactory;
import unnamed.ProfileEditSmokingViewModelDelegateFactory;
import unnamed.ProfileEditVaccinationViewModelDelegateFactory;

/**
 * Holds no state of its own, and the private constructor leaves builder() as the only way in, so
 * every graph starts from a fresh Builder.
 */
public final class DaggerProfileEditPageComponent {
  private DaggerProfileEditPageComponent() {}

  /**
   * Each call returns a new Builder, so inputs set on one builder never reach a component created
   * from another.
   */
  public static ProfileEditPageComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Keeps the six inputs in plain fields until create(). Every setter returns the same builder for
   * chaining, and calling a setter twice keeps only the last value. A null passed to a checked
   * setter fails at once with a NullPointerException, while a required input that was never set
   * fails later, inside create(), with an IllegalStateException.
   */
  private static final class Builder implements ProfileEditPageComponent.Builder {
    /**
     * Required: create() throws while this is still null.
     */
    private ConfigRepository configRepository;

    /**
     * Source of every formatter the module fragments receive; the formatter providers keep this
     * exact instance and query it on each get().
     */
    private SnsProfileFormattersComponent snsProfileFormattersComponent;

    /**
     * May stay null, because initialize wraps it with InstanceFactory.createNullable; only the
     * location chain is built from it.
     */
    private SnsPlacesComponent snsPlacesComponent;

    /**
     * May stay null, because it is wrapped with createNullable; it reaches the pager fragment only
     * through the content view model.
     */
    private ProfileEditModulesProvider modulesProvider;

    /**
     * May stay null; the single theme provider built from it is passed to each of the 27 fragment
     * providers.
     */
    private SnsTheme theme;

    /**
     * Required; every profile module's source factory is created from the provider that wraps this
     * instance.
     */
    private SnsProfileRepository profileRepository;

    /**
     * Passed through Preconditions.checkNotNull before storing, like formattersComponent and
     * profileRepository. placesComponent, modulesProvider and theme are stored exactly as given.
     */
    @Override
    public Builder configRepository(ConfigRepository configRepository) {
      this.configRepository = Preconditions.checkNotNull(configRepository);
      return this;
    }

    @Override
    public Builder formattersComponent(SnsProfileFormattersComponent formatters) {
      this.snsProfileFormattersComponent = Preconditions.checkNotNull(formatters);
      return this;
    }

    @Override
    public Builder placesComponent(SnsPlacesComponent component) {
      this.snsPlacesComponent = component;
      return this;
    }

    @Override
    public Builder modulesProvider(ProfileEditModulesProvider modulesProvider) {
      this.modulesProvider = modulesProvider;
      return this;
    }

    @Override
    public Builder theme(SnsTheme theme) {
      this.theme = theme;
      return this;
    }

    @Override
    public Builder profileRepository(SnsProfileRepository profileRepository) {
      this.profileRepository = Preconditions.checkNotNull(profileRepository);
      return this;
    }

    /**
     * Only profileRepository, configRepository and the formatters component go through
     * Preconditions.checkBuilderRequirement here. The other three are forwarded however they were set, including unset.
     */
    @Override
    public ProfileEditPageComponent create() {
      // The checks run in this order, so when several inputs are missing the exception names
      // SnsProfileRepository first.
      Preconditions.checkBuilderRequirement(profileRepository, SnsProfileRepository.class);
      Preconditions.checkBuilderRequirement(configRepository, ConfigRepository.class);
      Preconditions.checkBuilderRequirement(snsProfileFormattersComponent, SnsProfileFormattersComponent.class);
      // Arguments follow the constructor's parameter order, which is not the order the setters are
      // declared in, so a new input has to be added to both in matching positions.
      return new ProfileEditPageComponentImpl(snsProfileFormattersComponent, profileRepository, configRepository, snsPlacesComponent, modulesProvider, theme);
    }
  }

  /**
   * Built once per create(): the constructor runs initialize, and the provider fields it assigns
   * are then shared by every fragment factory this component returns.
   */
  private static final class ProfileEditPageComponentImpl implements ProfileEditPageComponent {
    /**
     * Wraps the builder's modules provider, possibly null; read only when the content source
     * factory's chain is built.
     */
    private Provider modulesProviderInstance;

    private Provider providesModulesProvider;

    private ContentSourceFactory contentSourceFactory;

    private Provider contentViewModelProvider;

    /**
     * A single theme provider, shared by all fragment providers in this graph.
     */
    private Provider themeProvider;

    private Provider pagerFragmentProvider;

    private Provider infoModuleFragmentProvider;

    private Provider successModuleFragmentProvider;

    /**
     * Non-null wrapper over the profile repository and the first link of each module's source
     * factory.
     */
    private Provider profileRepositoryProvider;

    private AboutMeSourceFactory aboutMeSourceFactory;

    private Provider aboutMeModuleViewModelProvider;

    private Provider aboutMeModuleFragmentProvider;

    private ProfileEditAgeViewModelFactory ageViewModelFactory;

    private Provider ageModuleViewModelProvider;

    private Provider ageModuleFragmentProvider;

    private ProfileEditHeightViewModelFactory heightViewModelFactory;

    private Provider heightModuleViewModelProvider;

    private Provider heightFormatterProvider;

    private Provider heightModuleFragmentProvider;

    private ProfileEditFirstNameViewModelFactory firstNameViewModelFactory;

    private Provider firstNameModuleViewModelProvider;

    private Provider firstNameModuleFragmentProvider;

    private ProfileEditFullNameViewModel_Factory fullNameSourceFactory;

    private Provider fullNameModuleViewModelProvider;

    private Provider fullNameModuleFragmentProvider;

    private ProfileEditInterestedViewModel_Factory interestedViewModelFactory;

    private Provider interestedModuleViewModelProvider;

    private Provider interestedInFormatterProvider;

    private Provider interestedModuleFragmentProvider;

    private ProfileEditSearchGenderViewModelDelegateFactory searchGenderSourceFactory;

    private Provider searchGenderModuleViewModelProvider;

    private Provider searchGenderModuleFragmentProvider;

    private EthnicityViewModelFactory ethnicityViewModelFactory;

    private Provider ethnicityModuleViewModelProvider;

    private Provider ethnicityFormatterProvider;

    private Provider ethnicityModuleFragmentProvider;

    private ProfileEditSmokingViewModelDelegateFactory smokingSourceFactory;

    private Provider smokingModuleViewModelProvider;

    private Provider smokerFormatterProvider;

    private Provider smokingModuleFragmentProvider;

    private ProfileEditReligionViewModelDelegateFactory religionSourceFactory;

    private Provider religionModuleViewModelProvider;

    private Provider religionFormatterProvider;

    private Provider religionModuleFragmentProvider;

    private ProfileEditChildrenViewModelFactory childrenViewModelFactory;

    private Provider childrenModuleViewModelProvider;

    private Provider hasChildrenFormatterProvider;

    private Provider childrenModuleFragmentProvider;

    private BodyTypeSourceFactory bodyTypeSourceFactory;

    private Provider bodyTypeModuleViewModelProvider;

    private Provider bodyTypeFormatterProvider;

    private Provider bodyTypeModuleFragmentProvider;

    private ProfileEditInterestsViewModelFactory interestsViewModelFactory;

    private Provider interestsModuleViewModelProvider;

    private Provider interestFormatterProvider;

    private Provider interestCategoryFormatterProvider;

    private Provider interestsModuleFragmentProvider;

    private ProfileEditVaccinationViewModelDelegateFactory vaccinationSourceFactory;

    private Provider vaccinationModuleViewModelProvider;

    private Provider covidVaxStatusFormatterProvider;

    private Provider vaccinationModuleFragmentProvider;

    private EducationSourceFactory educationSourceFactory;

    private Provider educationModuleViewModelProvider;

    private Provider educationFormatterProvider;

    private Provider educationModuleFragmentProvider;

    private ProfileEditLookingForViewModel_Factory lookingForSourceFactory;

    private Provider lookingForModuleViewModelProvider;

    private Provider lookingForFormatterProvider;

    private Provider lookingForModuleFragmentProvider;

    private Provider pagerBottomSheetFragmentProvider;

    private ProfileEditOrientationViewModelFactory orientationViewModelFactory;

    private Provider orientationModuleViewModelProvider;

    private Provider orientationFormatterProvider;

    private Provider orientationModuleFragmentProvider;

    private ProfileEditLanguageViewModel_Factory languageSourceFactory;

    private Provider languageModuleViewModelProvider;

    private Provider localeFormatterProvider;

    private Provider languageModuleFragmentProvider;

    private ProfileEditGenderViewModelFactory genderViewModelFactory;

    private Provider genderModuleViewModelProvider;

    private Provider genderModuleFragmentProvider;

    private Provider genderPageOtherFragmentProvider;

    private Provider genderPageSimpleFragmentProvider;

    private Provider genderSelectionFragmentProvider;

    private ProfileEditLocationViewModelFactory locationViewModelFactory;

    private Provider locationModuleViewModelProvider;

    /**
     * Nullable wrapper, like the modules provider and theme wrappers, since create() accepts a
     * missing places component.
     */
    private Provider placesComponentProvider;

    private Provider locationPlacesProvider;

    private Provider locationModuleFragmentProvider;

    private final ProfileEditPageComponentImpl profileEditPageComponentImpl = this;

    private ProfileEditPageComponentImpl(SnsProfileFormattersComponent snsProfileFormattersComponentParam, SnsProfileRepository profileRepositoryParam, ConfigRepository configRepositoryParam, SnsPlacesComponent snsPlacesComponentParam, ProfileEditModulesProvider modulesProviderParam, SnsTheme themeParam) {
      // All provider fields are assigned before create() returns this instance, so
      // fragmentFactory() never sees a partly wired graph.
      initialize(snsProfileFormattersComponentParam, profileRepositoryParam, configRepositoryParam, snsPlacesComponentParam, modulesProviderParam, themeParam);
    }

    // Wires the providers behind every fragment of the profile edit page.
    @SuppressWarnings("unchecked")
    private void initialize(final SnsProfileFormattersComponent snsProfileFormattersComponentParam, final SnsProfileRepository profileRepositoryParam, final ConfigRepository configRepositoryParam, final SnsPlacesComponent snsPlacesComponentParam, final ProfileEditModulesProvider modulesProviderParam, final SnsTheme themeParam) {
      this.modulesProviderInstance = InstanceFactory.createNullable(modulesProviderParam);
      // Routes the raw instance through the page module's provider method, so the content source
      // factory sees that method's non-null result rather than the builder input directly.
      this.providesModulesProvider = ProfileEditModulesProviderFactory.create(modulesProviderInstance);
      this.contentSourceFactory = ContentSourceFactory.create(providesModulesProvider);
      // The content view-model provider is consumed only by the pager fragment provider on the
      // next lines.
      this.contentViewModelProvider = sns.profile.edit.page.content.ProfilePageMainViewModelFactory.createProvider(contentSourceFactory);
      this.themeProvider = InstanceFactory.createNullable(themeParam);
      // The cast only adapts the raw Provider field to the parameter type; it is the same theme
      // provider object every other fragment provider receives.
      this.pagerFragmentProvider = ProfileEditPagerFragmentFactory.create(contentViewModelProvider, (Factory) themeProvider);
      // Info, success, pager sheet and the three gender page fragments are built from the theme
      // alone, with no view model or formatter.
      this.infoModuleFragmentProvider = ProfileEditInfoModuleFactory.create(themeProvider);
      this.successModuleFragmentProvider = ProfileEditSuccessModuleFactory.create(themeProvider);
      // Unlike the createNullable wrappers, InstanceFactory.create rejects null; create() has
      // already required this value, so the check passes here.
      this.profileRepositoryProvider = InstanceFactory.create(profileRepositoryParam);
      // Each profile module follows the same three steps, shown here for About Me: a source
      // factory over the repository provider, a view-model provider over that factory, then a
      // fragment provider over the view model and theme. Each step must run after the one it
      // reads, because the factories receive the field's value at the moment of the call, and a
      // later assignment would leave them holding null.
      this.aboutMeSourceFactory = AboutMeSourceFactory.create(profileRepositoryProvider);
      this.aboutMeModuleViewModelProvider = sns.profile.edit.page.module.aboutme.ProfileEditAboutMeViewModelFactory.createProvider(aboutMeSourceFactory);
      // Argument order varies by module: About Me, age, height, first name, full name, search
      // gender, gender and location take the view model first and the theme second (location puts
      // its places provider between them); the other modules take the theme first.
      this.aboutMeModuleFragmentProvider = sns.profile.edit.page.module.aboutme.ProfileEditAboutMeModuleFragmentFactory.create(aboutMeModuleViewModelProvider, themeProvider);
      this.ageViewModelFactory = ProfileEditAgeViewModelFactory.create(profileRepositoryProvider);
      this.ageModuleViewModelProvider = sns.profile.edit.page.module.age.ProfileEditAgeViewModelFactory.createProvider(ageViewModelFactory);
      this.ageModuleFragmentProvider = sns.profile.edit.page.module.age.ProfileEditAgeModuleFragmentFactory.create(ageModuleViewModelProvider, themeProvider);
      this.heightViewModelFactory = ProfileEditHeightViewModelFactory.create(profileRepositoryProvider);
      this.heightModuleViewModelProvider = sns.profile.edit.page.module.height.ProfileEditHeightViewModelFactory.createProvider(heightViewModelFactory);
      // Built directly over the raw formatters component rather than through an InstanceFactory
      // wrapper, as is each formatter provider below.
      this.heightFormatterProvider = new HeightFormatterProvider(snsProfileFormattersComponentParam);
      this.heightModuleFragmentProvider = sns.profile.edit.page.module.height.ProfileEditHeightModuleFragmentFactory.create(heightModuleViewModelProvider, themeProvider, (HeightFormatterProvider) heightFormatterProvider);
      this.firstNameViewModelFactory = ProfileEditFirstNameViewModelFactory.create(profileRepositoryProvider);
      // This module and several below obtain their view-model provider through provide(...)
      // instead of createProvider(...); either way the result is the Provider that the fragment
      // factory takes next.
      this.firstNameModuleViewModelProvider = sns.profile.edit.page.module.name.first.ProfileEditFirstNameViewModelFactoryImpl.provide(firstNameViewModelFactory);
      this.firstNameModuleFragmentProvider = sns.profile.edit.page.module.name.first.ProfileEditFirstNameModuleFragmentFactory.create(firstNameModuleViewModelProvider, themeProvider);
      this.fullNameSourceFactory = ProfileEditFullNameViewModel_Factory.create(profileRepositoryProvider);
      this.fullNameModuleViewModelProvider = sns.profile.edit.page.module.name.full.ProfileEditFullNameViewModelFactoryImpl.provide(fullNameSourceFactory);
      this.fullNameModuleFragmentProvider = sns.profile.edit.page.module.name.full.ProfileEditFullNameModuleFragmentFactory.create(fullNameModuleViewModelProvider, themeProvider);
      this.interestedViewModelFactory = ProfileEditInterestedViewModel_Factory.create(profileRepositoryProvider);
      this.interestedModuleViewModelProvider = sns.profile.edit.page.module.interested.ProfileEditInterestedViewModelFactoryImpl.provide(interestedViewModelFactory);
      this.interestedInFormatterProvider = new InterestedInFormatterProvider(snsProfileFormattersComponentParam);
      this.interestedModuleFragmentProvider = sns.profile.edit.page.module.interested.ProfileEditInterestedModuleFragmentFactory.create(themeProvider, interestedModuleViewModelProvider, (InterestedInFormatterProvider) interestedInFormatterProvider);
      this.searchGenderSourceFactory = ProfileEditSearchGenderViewModelDelegateFactory.create(profileRepositoryProvider);
      this.searchGenderModuleViewModelProvider = sns.profile.edit.page.module.searchGender.ProfileEditSearchGenderViewModelFactory.provide(searchGenderSourceFactory);
      this.searchGenderModuleFragmentProvider = sns.profile.edit.page.module.searchGender.ProfileEditSearchGenderModuleFragmentFactory.create(searchGenderModuleViewModelProvider, themeProvider);
      this.ethnicityViewModelFactory = EthnicityViewModelFactory.create(profileRepositoryProvider);
      this.ethnicityModuleViewModelProvider = sns.profile.edit.page.module.ethnicity.ProfileEditEthnicityViewModelFactory.createProvider(ethnicityViewModelFactory);
      this.ethnicityFormatterProvider = new EthnicityFormatterProvider(snsProfileFormattersComponentParam);
      this.ethnicityModuleFragmentProvider = sns.profile.edit.page.module.ethnicity.ProfileEditEthnicityModuleFragmentFactory.create(themeProvider, ethnicityModuleViewModelProvider, (EthnicityFormatterProvider) ethnicityFormatterProvider);
      this.smokingSourceFactory = ProfileEditSmokingViewModelDelegateFactory.create(profileRepositoryProvider);
      this.smokingModuleViewModelProvider = sns.profile.edit.page.module.smoking.ProfileEditSmokingViewModelFactory.provide(smokingSourceFactory);
      this.smokerFormatterProvider = new SmokerFormatterProvider(snsProfileFormattersComponentParam);
      this.smokingModuleFragmentProvider = sns.profile.edit.page.module.smoking.ProfileEditSmokingModuleFragmentFactory.create(themeProvider, smokingModuleViewModelProvider, (SmokerFormatterProvider) smokerFormatterProvider);
      this.religionSourceFactory = ProfileEditReligionViewModelDelegateFactory.create(profileRepositoryProvider);
      this.religionModuleViewModelProvider = sns.profile.edit.page.module.religion.ProfileEditReligionViewModelFactory.provide(religionSourceFactory);
      this.religionFormatterProvider = new ReligionFormatterProvider(snsProfileFormattersComponentParam);
      this.religionModuleFragmentProvider = sns.profile.edit.page.module.religion.ProfileEditReligionModuleFragmentFactory.create(themeProvider, religionModuleViewModelProvider, (ReligionFormatterProvider) religionFormatterProvider);
      this.childrenViewModelFactory = ProfileEditChildrenViewModelFactory.create(profileRepositoryProvider);
      this.childrenModuleViewModelProvider = sns.profile.edit.page.module.children.ProfileEditChildrenViewModelFactory.createProvider(childrenViewModelFactory);
      this.hasChildrenFormatterProvider = new HasChildrenFormatterProvider(snsProfileFormattersComponentParam);
      this.childrenModuleFragmentProvider = sns.profile.edit.page.module.children.ProfileEditChildrenModuleFragmentFactory.create(themeProvider, childrenModuleViewModelProvider, (HasChildrenFormatterProvider) hasChildrenFormatterProvider);
      this.bodyTypeSourceFactory = BodyTypeSourceFactory.create(profileRepositoryProvider);
      this.bodyTypeModuleViewModelProvider = sns.profile.edit.page.module.bodytype.ProfileEditBodyTypeViewModelFactory.createProvider(bodyTypeSourceFactory);
      this.bodyTypeFormatterProvider = new BodyTypeFormatterProvider(snsProfileFormattersComponentParam);
      this.bodyTypeModuleFragmentProvider = sns.profile.edit.page.module.bodytype.ProfileEditBodyTypeModuleFragmentFactory.create(themeProvider, bodyTypeModuleViewModelProvider, (BodyTypeFormatterProvider) bodyTypeFormatterProvider);
      this.interestsViewModelFactory = ProfileEditInterestsViewModelFactory.create(profileRepositoryProvider);
      this.interestsModuleViewModelProvider = sns.profile.edit.page.module.interests.ProfileEditInterestsViewModelFactoryImpl.provide(interestsViewModelFactory);
      // Interests is the only module with two formatters, one for single interests and one for
      // categories, and both come from the same formatters component.
      this.interestFormatterProvider = new InterestFormatterProvider(snsProfileFormattersComponentParam);
      this.interestCategoryFormatterProvider = new InterestCategoryFormatterProvider(snsProfileFormattersComponentParam);
      this.interestsModuleFragmentProvider = sns.profile.edit.page.module.interests.ProfileEditInterestsModuleFragmentFactory.create(themeProvider, interestsModuleViewModelProvider, interestFormatterProvider, (InterestCategoryFormatterProvider) interestCategoryFormatterProvider);
      this.vaccinationSourceFactory = ProfileEditVaccinationViewModelDelegateFactory.create(profileRepositoryProvider);
      this.vaccinationModuleViewModelProvider = sns.profile.edit.page.module.vaccination.ProfileEditVaccinationViewModelFactory.provide(vaccinationSourceFactory);
      this.covidVaxStatusFormatterProvider = new CovidVaxStatusFormatterProvider(snsProfileFormattersComponentParam);
      this.vaccinationModuleFragmentProvider = sns.profile.edit.page.module.vaccination.ProfileEditVaccinationModuleFragmentFactory.create(themeProvider, vaccinationModuleViewModelProvider, (CovidVaxStatusFormatterProvider) covidVaxStatusFormatterProvider);
      this.educationSourceFactory = EducationSourceFactory.create(profileRepositoryProvider);
      this.educationModuleViewModelProvider = sns.profile.edit.page.module.education.ProfileEditEducationViewModelFactory.createProvider(educationSourceFactory);
      this.educationFormatterProvider = new EducationFormatterProvider(snsProfileFormattersComponentParam);
      this.educationModuleFragmentProvider = sns.profile.edit.page.module.education.ProfileEditEducationModuleFragmentFactory.create(themeProvider, educationModuleViewModelProvider, (EducationFormatterProvider) educationFormatterProvider);
      this.lookingForSourceFactory = ProfileEditLookingForViewModel_Factory.create(profileRepositoryProvider);
      this.lookingForModuleViewModelProvider = sns.profile.edit.page.module.lookingfor.ProfileEditLookingForViewModelFactoryImpl.provide(lookingForSourceFactory);
      this.lookingForFormatterProvider = new LookingForFormatterProvider(snsProfileFormattersComponentParam);
      this.lookingForModuleFragmentProvider = sns.profile.edit.page.module.lookingfor.ProfileEditLookingForModuleFragmentFactory.create(themeProvider, lookingForModuleViewModelProvider, (LookingForFormatterProvider) lookingForFormatterProvider);
      this.pagerBottomSheetFragmentProvider = ProfileEditPagerSheetFactory.create(themeProvider);
      this.orientationViewModelFactory = ProfileEditOrientationViewModelFactory.create(profileRepositoryProvider);
      this.orientationModuleViewModelProvider = sns.profile.edit.page.module.orientation.ProfileEditOrientationViewModelFactoryImpl.provide(orientationViewModelFactory);
      this.orientationFormatterProvider = new OrientationFormatterProvider(snsProfileFormattersComponentParam);
      this.orientationModuleFragmentProvider = sns.profile.edit.page.module.orientation.ProfileEditOrientationModuleFragmentFactory.create(themeProvider, orientationModuleViewModelProvider, (OrientationFormatterProvider) orientationFormatterProvider);
      this.languageSourceFactory = ProfileEditLanguageViewModel_Factory.create(profileRepositoryProvider);
      this.languageModuleViewModelProvider = sns.profile.edit.page.module.language.ProfileEditLanguageViewModelFactoryImpl.provide(languageSourceFactory);
      this.localeFormatterProvider = new LocaleFormatterProvider(snsProfileFormattersComponentParam);
      this.languageModuleFragmentProvider = sns.profile.edit.page.module.language.ProfileEditLanguageModuleFragmentFactory.create(themeProvider, languageModuleViewModelProvider, (LocaleFormatterProvider) localeFormatterProvider);
      this.genderViewModelFactory = ProfileEditGenderViewModelFactory.create(profileRepositoryProvider);
      this.genderModuleViewModelProvider = sns.profile.edit.page.module.gender.ProfileEditGenderViewModelFactory.createProvider(genderViewModelFactory);
      this.genderModuleFragmentProvider = sns.profile.edit.page.module.gender.ProfileEditGenderModuleFragmentFactory.create(genderModuleViewModelProvider, themeProvider);
      // The three gender page fragments share nothing with the gender module's view model; each
      // gets only the theme provider.
      this.genderPageOtherFragmentProvider = ProfileEditGenderPageOtherFactory.create(themeProvider);
      this.genderPageSimpleFragmentProvider = ProfileEditGenderPageSimpleFactory.create(themeProvider);
      this.genderSelectionFragmentProvider = GenderSelectionFactory.create(themeProvider);
      this.locationViewModelFactory = ProfileEditLocationViewModelFactory.create(profileRepositoryProvider);
      this.locationModuleViewModelProvider = sns.profile.edit.page.module.location.ProfileEditLocationViewModelFactoryImpl.provide(locationViewModelFactory);
      this.placesComponentProvider = InstanceFactory.createNullable(snsPlacesComponentParam);
      // Location is the only module whose fragment also depends on the places component, through
      // this intermediate provider.
      this.locationPlacesProvider = LocationPlacesFactory.create(placesComponentProvider);
      // The cast narrows the raw field back to LocationPlacesFactory, the type this fragment
      // factory takes; it holds because the field was just assigned from
      // LocationPlacesFactory.create.
      this.locationModuleFragmentProvider = sns.profile.edit.page.module.location.ProfileEditLocationModuleFragmentFactory.create(locationModuleViewModelProvider, (LocationPlacesFactory) locationPlacesProvider, themeProvider);
    }

    private Map getMapOfClassOfAndProviderOfFragment() {
      // Keys are fragment classes and values are the providers wired in initialize. The size hint
      // 27 equals the number of put calls below, so a fragment added to the map should also raise
      // this count. A new map is built on each call.
      return MapBuilder.newMapBuilder(27)
          .put(SnsProfileEditPagerFragment.class, pagerFragmentProvider)
          .put(ProfileEditInfoModuleFragment.class, infoModuleFragmentProvider)
          .put(ProfileEditSuccessModuleFragment.class, successModuleFragmentProvider)
          .put(ProfileEditAboutMeModuleFragment.class, aboutMeModuleFragmentProvider)
          .put(ProfileEditAgeModuleFragment.class, ageModuleFragmentProvider)
          .put(ProfileEditHeightModuleFragment.class, heightModuleFragmentProvider)
          .put(ProfileEditFirstNameModuleFragment.class, firstNameModuleFragmentProvider)
          .put(ProfileEditFullNameModuleFragment.class, fullNameModuleFragmentProvider)
          .put(ProfileEditInterestedModuleFragment.class, interestedModuleFragmentProvider)
          .put(ProfileEditSearchGenderModuleFragment.class, searchGenderModuleFragmentProvider)
          .put(ProfileEditEthnicityModuleFragment.class, ethnicityModuleFragmentProvider)
          .put(ProfileEditSmokingModuleFragment.class, smokingModuleFragmentProvider)
          .put(ProfileEditReligionModuleFragment.class, religionModuleFragmentProvider)
          .put(ProfileEditChildrenModuleFragment.class, childrenModuleFragmentProvider)
          .put(ProfileEditBodyTypeModuleFragment.class, bodyTypeModuleFragmentProvider)
          .put(ProfileEditInterestsModuleFragment.class, interestsModuleFragmentProvider)
          .put(ProfileEditVaccinationModuleFragment.class, vaccinationModuleFragmentProvider)
          .put(ProfileEditEducationModuleFragment.class, educationModuleFragmentProvider)
          .put(ProfileEditLookingForModuleFragment.class, lookingForModuleFragmentProvider)
          .put(SnsProfileEditPagerBottomSheetFragment.class, pagerBottomSheetFragmentProvider)
          .put(ProfileEditOrientationModuleFragment.class, orientationModuleFragmentProvider)
          .put(ProfileEditLanguageModuleFragment.class, languageModuleFragmentProvider)
          .put(ProfileEditGenderModuleFragment.class, genderModuleFragmentProvider)
          .put(ProfileEditGenderPageOtherFragment.class, genderPageOtherFragmentProvider)
          .put(ProfileEditGenderPageSimpleFragment.class, genderPageSimpleFragmentProvider)
          .put(GenderSelectionFragment.class, genderSelectionFragmentProvider)
          .put(ProfileEditLocationModuleFragment.class, locationModuleFragmentProvider)
          .build();
    }

    private SnsDaggerFragmentFactory createSnsDaggerFragmentFactory() {
      // Wraps the freshly built map; its values are the shared provider fields, so two factories
      // from this component hand out fragments wired from the same graph.
      return new SnsDaggerFragmentFactory(getMapOfClassOfAndProviderOfFragment());
    }

    @Override
    public SnsFragmentFactory fragmentFactory() {
      return createSnsDaggerFragmentFactory();
    }

    /**
     * Defers to the formatters component. heightFormatter() is called on every get(), not once at
     * construction, and its result passes through Preconditions.checkNotNullFromComponent.
     */
    private static final class HeightFormatterProvider implements Provider<SnsHeightFormatter> {
      /**
       * The same instance the builder received; it is non-null here because create() checks it
       * before construction.
       */
      private final SnsProfileFormattersComponent snsProfileFormattersComponent;

      /**
       * Stores the component as given. This is the same instance that create() passed to
       * Preconditions.checkBuilderRequirement.
       */
      HeightFormatterProvider(SnsProfileFormattersComponent snsProfileFormattersComponent) {
        this.snsProfileFormattersComponent = snsProfileFormattersComponent;
      }

      @Override
      public SnsHeightFormatter get() {
        return Preconditions.checkNotNullFromComponent(snsProfileFormattersComponent.heightFormatter());
      }
    }

    /**
     * Follows the height provider's pattern: interestedInFormatter() is called on each get(), and
     * a null result makes checkNotNullFromComponent throw a NullPointerException.
     */
    private static final class InterestedInFormatterProvider implements Provider<SnsInterestedInFormatter> {
      private final SnsProfileFormattersComponent snsProfileFormattersComponent;

      InterestedInFormatterProvider(SnsProfileFormattersComponent snsProfileFormattersComponent) {
        this.snsProfileFormattersComponent = snsProfileFormattersComponent;
      }

      @Override
      public SnsInterestedInFormatter get() {
        return Preconditions.checkNotNullFromComponent(snsProfileFormattersComponent.interestedInFormatter());
      }
    }

    /**
     * Asks the component for ethnicityFormatter() on every get() and throws a NullPointerException
     * if the component returns null.
     */
    private static final class EthnicityFormatterProvider implements Provider<SnsEthnicityFormatter> {
      private final SnsProfileFormattersComponent snsProfileFormattersComponent;

      EthnicityFormatterProvider(SnsProfileFormattersComponent snsProfileFormattersComponent) {
        this.snsProfileFormattersComponent = snsProfileFormattersComponent;
      }

      @Override
      public SnsEthnicityFormatter get() {
        return Preconditions.checkNotNullFromComponent(snsProfileFormattersComponent.ethnicityFormatter());
      }
    }

    /**
     * Reads smokerFormatter() from the stored component on every get(), with the same null check
     * as the other formatter providers.
     */
    private static final class SmokerFormatterProvider implements Provider<SnsSmokerFormatter> {
      private final SnsProfileFormattersComponent snsProfileFormattersComponent;

      SmokerFormatterProvider(SnsProfileFormattersComponent snsProfileFormattersComponent) {
        this.snsProfileFormattersComponent = snsProfileFormattersComponent;
      }

      @Override
      public SnsSmokerFormatter get() {
        return Preconditions.checkNotNullFromComponent(snsProfileFormattersComponent.smokerFormatter());
      }
    }

    /**
     * Calls religionFormatter() on every get(); a null result is rejected by
     * checkNotNullFromComponent.
     */
    private static final class ReligionFormatterProvider implements Provider<SnsReligionFormatter> {
      private final SnsProfileFormattersComponent snsProfileFormattersComponent;

      ReligionFormatterProvider(SnsProfileFormattersComponent snsProfileFormattersComponent) {
        this.snsProfileFormattersComponent = snsProfileFormattersComponent;
      }

      @Override
      public SnsReligionFormatter get() {
        return Preconditions.checkNotNullFromComponent(snsProfileFormattersComponent.religionFormatter());
      }
    }

    /**
     * Returns hasChildrenFormatter() from the component on every get(), throwing a
     * NullPointerException when it is null.
     */
    private static final class HasChildrenFormatterProvider implements Provider<SnsHasChildrenFormatter> {
      private final SnsProfileFormattersComponent snsProfileFormattersComponent;

      HasChildrenFormatterProvider(SnsProfileFormattersComponent snsProfileFormattersComponent) {
        this.snsProfileFormattersComponent = snsProfileFormattersComponent;
      }

      @Override
      public SnsHasChildrenFormatter get() {
        return Preconditions.checkNotNullFromComponent(snsProfileFormattersComponent.hasChildrenFormatter());
      }
    }

    /**
     * Delegates to bodyTypeFormatter() on every get(), with the component null check applied to
     * the result.
     */
    private static final class BodyTypeFormatterProvider implements Provider<SnsBodyTypeFormatter> {
      private final SnsProfileFormattersComponent snsProfileFormattersComponent;

      BodyTypeFormatterProvider(SnsProfileFormattersComponent snsProfileFormattersComponent) {
        this.snsProfileFormattersComponent = snsProfileFormattersComponent;
      }

      @Override
      public SnsBodyTypeFormatter get() {
        return Preconditions.checkNotNullFromComponent(snsProfileFormattersComponent.bodyTypeFormatter());
      }
    }

    /**
     * Supplies interestFormatter() for the interests fragment; it is looked up again on every
     * get() and must be non-null.
     */
    private static final class InterestFormatterProvider implements Provider<SnsInterestFormatter> {
      private final SnsProfileFormattersComponent snsProfileFormattersComponent;

      InterestFormatterProvider(SnsProfileFormattersComponent snsProfileFormattersComponent) {
        this.snsProfileFormattersComponent = snsProfileFormattersComponent;
      }

      @Override
      public SnsInterestFormatter get() {
        return Preconditions.checkNotNullFromComponent(snsProfileFormattersComponent.interestFormatter());
      }
    }

    private static final class InterestCategoryFormatterProvider implements Provider<SnsInterestCategoryFormatter> {
      private final SnsProfileFormattersComponent snsProfileFormattersComponent;

      InterestCategoryFormatterProvider(SnsProfileFormattersComponent snsProfileFormattersComponent) {
        this.snsProfileFormattersComponent = snsProfileFormattersComponent;
      }

      @Override
      public SnsInterestCategoryFormatter get() {
        return Preconditions.checkNotNullFromComponent(snsProfileFormattersComponent.interestCategoryFormatter());
      }
    }

    /**
     * Calls covidVaxStatusFormatter() on every get() for the vaccination fragment, throwing a
     * NullPointerException on a null result.
     */
    private static final class CovidVaxStatusFormatterProvider implements Provider<SnsCovidVaxStatusFormatter> {
      private final SnsProfileFormattersComponent snsProfileFormattersComponent;

      CovidVaxStatusFormatterProvider(SnsProfileFormattersComponent snsProfileFormattersComponent) {
        this.snsProfileFormattersComponent = snsProfileFormattersComponent;
      }

      @Override
      public SnsCovidVaxStatusFormatter get() {
        return Preconditions.checkNotNullFromComponent(snsProfileFormattersComponent.covidVaxStatusFormatter());
      }
    }

    /**
     * Looks up educationFormatter() on every get(); a null result fails checkNotNullFromComponent.
     */
    private static final class EducationFormatterProvider implements Provider<SnsEducationFormatter> {
      private final SnsProfileFormattersComponent snsProfileFormattersComponent;

      EducationFormatterProvider(SnsProfileFormattersComponent snsProfileFormattersComponent) {
        this.snsProfileFormattersComponent = snsProfileFormattersComponent;
      }

      @Override
      public SnsEducationFormatter get() {
        return Preconditions.checkNotNullFromComponent(snsProfileFormattersComponent.educationFormatter());
      }
    }

    /**
     * Delegates to lookingForFormatter() on every get() and applies the same non-null check.
     */
    private static final class LookingForFormatterProvider implements Provider<SnsLookingForFormatter> {
      private final SnsProfileFormattersComponent snsProfileFormattersComponent;

      LookingForFormatterProvider(SnsProfileFormattersComponent snsProfileFormattersComponent) {
        this.snsProfileFormattersComponent = snsProfileFormattersComponent;
      }

      @Override
      public SnsLookingForFormatter get() {
        return Preconditions.checkNotNullFromComponent(snsProfileFormattersComponent.lookingForFormatter());
      }
    }

    /**
     * Calls orientationFormatter() on every get(), rejecting a null result like the other
     * formatter providers.
     */
    private static final class OrientationFormatterProvider implements Provider<SnsOrientationFormatter> {
      private final SnsProfileFormattersComponent snsProfileFormattersComponent;

      OrientationFormatterProvider(SnsProfileFormattersComponent snsProfileFormattersComponent) {
        this.snsProfileFormattersComponent = snsProfileFormattersComponent;
      }

      @Override
      public SnsOrientationFormatter get() {
        return Preconditions.checkNotNullFromComponent(snsProfileFormattersComponent.orientationFormatter());
      }
    }

    /**
     * Supplies the language fragment's formatter by calling localeFormatter() on every get(), with
     * the component null check on the result.
     */
    private static final class LocaleFormatterProvider implements Provider<SnsLocaleFormatter> {
      private final SnsProfileFormattersComponent snsProfileFormattersComponent;

      LocaleFormatterProvider(SnsProfileFormattersComponent snsProfileFormattersComponent) {
        this.snsProfileFormattersComponent = snsProfileFormattersComponent;
      }

      @Override
      public SnsLocaleFormatter get() {
        return Preconditions.checkNotNullFromComponent(snsProfileFormattersComponent.localeFormatter());
      }
    }
  }
}
