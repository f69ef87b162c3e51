/*
 * Builds the verification UI object graph from a Context and a VerificationComponent. The root
 * implementation forwards the repository, navigator, app info and permission lookups to the
 * VerificationComponent, puts managers, use cases and preferences together on each call, and
 * injects the solicit, badge and explanation screens. fragmentComponent and activityComponent
 * return builders for child components, which create liveness and terms components that hold an
 * activity provider; only the fragment component also creates the photo verification component.
 * Every child keeps a reference to the root and calls its private helpers, so the root has to
 * exist before any child.
 */
package io.wondrous.sns.verification;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selvetor.verification.VerificationRepository;
import com.selvetor.verification.appinfo.VerificationAppInfo;
import com.selvetor.verification.navigation.VerificationNavigator;
import com.selvetor.verification.permission.VerificationPermission;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.di.VerificationComponent;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.theme.SnsThemedDialogFragment_MembersInjector;
import io.wondrous.sns.theme.SnsThemedFragment_MembersInjector;
import io.wondrous.sns.verification.badge.VerificationBadgeExplanationDialogFragment;
import io.wondrous.sns.verification.badge.VerificationBadgeExplanationDialogFragment_MembersInjector;
import io.wondrous.sns.verification.liveness.LivenessFlowActivity;
import io.wondrous.sns.verification.liveness.LivenessFlowFragment;
import io.wondrous.sns.verification.liveness.LivenessFlowFragmentV2;
import io.wondrous.sns.verification.liveness.LivenessFlowFragment_MembersInjector;
import io.wondrous.sns.verification.liveness.LivenessFlowViewModel;
import io.wondrous.sns.verification.liveness.LivenessModule;
import io.wondrous.sns.verification.liveness.VerificationLivenessComponent;
import io.wondrous.sns.verification.photo.PhotoVerificationBadgeClickUseCase;
import io.wondrous.sns.verification.photo.PhotoVerificationBadgeIntroLastSeenPreference;
import io.wondrous.sns.verification.photo.PhotoVerificationBadgeIntroLastSeenTracker;
import io.wondrous.sns.verification.photo.PhotoVerificationBadgeIntroLastSeenTrackerImpl;
import io.wondrous.sns.verification.photo.PhotoVerificationBadgeIsSelfVerifiedUseCase;
import io.wondrous.sns.verification.photo.PhotoVerificationBadgeShowReverifyPreference;
import io.wondrous.sns.verification.photo.PhotoVerificationComponent;
import io.wondrous.sns.verification.photo.PhotoVerificationConfirmationDialogArgs;
import io.wondrous.sns.verification.photo.PhotoVerificationConfirmationDialogFragment;
import io.wondrous.sns.verification.photo.PhotoVerificationConfirmationViewModel;
import io.wondrous.sns.verification.photo.PhotoVerificationFragmentModule;
import io.wondrous.sns.verification.photo.PhotoVerificationIntroDialogFragment;
import io.wondrous.sns.verification.photo.PhotoVerificationIntroViewModel;
import io.wondrous.sns.verification.photo.PhotoVerificationModule;
import io.wondrous.sns.verification.terms.VerificationTermsActivity;
import io.wondrous.sns.verification.terms.VerificationTermsComponent;
import io.wondrous.sns.verification.terms.VerificationTermsFragment;
import io.wondrous.sns.verification.terms.VerificationTermsViewModel;
import io.wondrous.sns.verification.tracking.VerificationUiTracker;
import io.wondrous.sns.verification.ui.PhotoVerificationBadgeView;

import dagger.internal.Preconditions;

import unnamed.ViewModelFactory;

/**
 * Root of the verification UI graph (see {@link VerificationUiComponent}). Its fragment and
 * activity components hand out the liveness, terms and photo verification components. Nothing is
 * scoped: every request builds its object again from the builder's inputs.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerVerificationUiComponent {
  // The private constructor leaves builder() as the only way in.
  private DaggerVerificationUiComponent() {
  }

  // The context and the verification component are required; the image loader, logger and
  // tracker are @FromBuilder and may stay null.
  public static VerificationUiComponent.Builder builder() {
    // Each call returns a new Builder, so separate graphs share nothing the builder creates.
    return new Builder();
  }

  // Collects the inputs; each setter returns this for chaining, and setting a value twice keeps
  // the last one.
  private static final class Builder implements VerificationUiComponent.Builder {
    private Context context;

    private SnsImageLoader imageLoader;

    private VerificationComponent verificationComponent;

    private SnsLogger logger;

    private VerificationUiTracker tracker;

    @Override
    public Builder context(Context context) {
      // A null argument is rejected here with a NullPointerException, before build() runs.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder imageLoader(SnsImageLoader imageLoader) {
      this.imageLoader = imageLoader;
      return this;
    }

    @Override
    public Builder verificationComponent(VerificationComponent verificationComponent) {
      this.verificationComponent = Preconditions.checkNotNull(verificationComponent);
      return this;
    }

    @Override
    public Builder logger(SnsLogger logger) {
      this.logger = logger;
      return this;
    }

    @Override
    public Builder tracker(VerificationUiTracker tracker) {
      this.tracker = tracker;
      return this;
    }

    @Override
    public VerificationUiComponent build() {
      // build() throws IllegalStateException if context or verificationComponent was never set;
      // the optional inputs are not checked.
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(verificationComponent, VerificationComponent.class);
      // Calling build() twice on one builder gives two separate roots over the same inputs.
      return new VerificationUiComponentImpl(context, imageLoader, verificationComponent, logger, tracker);
    }
  }

  // Each build() makes a new fragment component over the given fragment.
  private static final class VerificationUiFragmentComponentBuilder implements VerificationUiFragmentComponent.Builder {
    /**
     * The root whose helpers the new fragment component will call.
     */
    private final VerificationUiComponentImpl verificationUiComponentImpl;

    private Fragment fragment;

    private VerificationUiFragmentComponentBuilder(
        VerificationUiComponentImpl verificationUiComponentImpl) {
      this.verificationUiComponentImpl = verificationUiComponentImpl;
    }

    @Override
    public VerificationUiFragmentComponentBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public VerificationUiFragmentComponent build() {
      // Throws IllegalStateException if fragment(...) was not called before build().
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new VerificationUiFragmentComponentImpl(verificationUiComponentImpl, fragment);
    }
  }

  // Each build() makes a new activity component over the given activity.
  private static final class VerificationUiActivityComponentBuilder implements VerificationUiActivityComponent.Builder {
    private final VerificationUiComponentImpl verificationUiComponentImpl;

    private FragmentActivity activity;

    private VerificationUiActivityComponentBuilder(
        VerificationUiComponentImpl verificationUiComponentImpl) {
      this.verificationUiComponentImpl = verificationUiComponentImpl;
    }

    @Override
    public VerificationUiActivityComponentBuilder activity(FragmentActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public VerificationUiActivityComponent build() {
      // Throws IllegalStateException if activity(...) was not called before build().
      Preconditions.checkBuilderRequirement(activity, FragmentActivity.class);
      return new VerificationUiActivityComponentImpl(verificationUiComponentImpl, activity);
    }
  }

  // Holds the builder's inputs and recomputes the result of every provision method on each call.
  // The child components are nested in the same outer class, so they call its private helpers
  // directly.
  private static final class VerificationUiComponentImpl implements VerificationUiComponent {
    private final Context context;

    private final VerificationComponent verificationComponent;

    private final SnsLogger logger;

    private final VerificationUiTracker tracker;

    /**
     * A self-reference handed to the child builders so that they all point back to this root.
     */
    private final VerificationUiComponentImpl verificationUiComponentImpl = this;

    private VerificationUiComponentImpl(Context contextParam, SnsImageLoader imageLoaderParam,
        VerificationComponent verificationComponentParam, SnsLogger loggerParam,
        VerificationUiTracker trackerParam) {
      this.context = contextParam;
      this.verificationComponent = verificationComponentParam;
      this.logger = loggerParam;
      this.tracker = trackerParam;
    }

    @Override
    public VerificationRepository repository() {
      // checkNotNullFromComponent throws a NullPointerException if the verification component
      // returns null here.
      return Preconditions.checkNotNullFromComponent(verificationComponent.repository());
    }

    @Override
    public VerificationAppInfo appInfo() {
      return Preconditions.checkNotNullFromComponent(verificationComponent.appInfo());
    }

    @Override
    public PhotoVerificationBadgeIntroLastSeenTracker photoBadgeIntroLastSeenTracker() {
      // Builds a new tracker implementation over the config repository and a new last-seen
      // preference on every call, and returns what the module method makes of it.
      return PhotoVerificationModule.providesPhotoVerificationBadgeIntroLastSeenTracker(
          new PhotoVerificationBadgeIntroLastSeenTrackerImpl(configRepository(), lastSeenPreference()));
    }

    @Override
    public PhotoVerificationBadgeIsSelfVerifiedUseCase photoBadgeIsSelfVerifiedUseCase() {
      // Combines the inventory repository, taken from the verification component's data component,
      // with the config repository and a new reverify preference.
      return new PhotoVerificationBadgeIsSelfVerifiedUseCase(
          PhotoVerificationModule.providesInventoryRepository(Preconditions.checkNotNullFromComponent(verificationComponent.dataComponent())),
          configRepository(),
          reverifyPreference());
    }

    @Override
    public VerificationNavigator navigator() {
      return Preconditions.checkNotNullFromComponent(verificationComponent.navigator());
    }

    @Override
    public VerificationUiTracker tracker() {
      // The module gets the builder's tracker together with a logger built from the builder's
      // logger and the events repository, and its result is the tracker handed to every screen.
      return VerificationUiModule.providesTracker(tracker, snsLogger());
    }

    @Override
    public VerificationPermission permission() {
      return Preconditions.checkNotNullFromComponent(verificationComponent.permission());
    }

    @Override
    public VerificationUiFragmentComponent.Builder fragmentComponent() {
      // Returns a new builder on each call; each one must be given a fragment before build().
      return new VerificationUiFragmentComponentBuilder(verificationUiComponentImpl);
    }

    @Override
    public VerificationUiActivityComponent.Builder activityComponent() {
      // Returns a new builder on each call; each one must be given an activity before build().
      return new VerificationUiActivityComponentBuilder(verificationUiComponentImpl);
    }

    @Override
    public void inject(SolicitVerificationFragment fragment) {
      // Each injection calls verificationManager() again, so two injected fragments never share a
      // VerificationManager.
      SnsThemedFragment_MembersInjector.injectSnsTheme(fragment, VerificationUiModule.providesSnsTheme());
      fragment.tracker = tracker();
      fragment.verificationManager = verificationManager();
      fragment.verificationPermission = permission();
    }

    @Override
    public void inject(SolicitVerificationActivity activity) {
      activity.snsTheme = VerificationUiModule.providesSnsTheme();
    }

    @Override
    public void inject(PhotoVerificationBadgeView view) {
      // The click use case needs no dependencies, and the self-verified use case is built again
      // for each view.
      view.clickUseCase = new PhotoVerificationBadgeClickUseCase();
      view.verifiedUseCase = photoBadgeIsSelfVerifiedUseCase();
    }

    /**
     * This overload takes the badge package's SolicitVerificationFragment, a different class from
     * the one above with the same simple name, and fills it through its members injector.
     */
    @Override
    public void inject(io.wondrous.sns.verification.badge.SolicitVerificationFragment fragment) {
      SnsThemedFragment_MembersInjector.injectSnsTheme(fragment, VerificationUiModule.providesSnsTheme());
      io.wondrous.sns.verification.badge.SolicitVerificationFragment_MembersInjector.injectVerificationManager(fragment, verificationManager());
      io.wondrous.sns.verification.badge.SolicitVerificationFragment_MembersInjector.injectVerificationPermission(fragment, permission());
      io.wondrous.sns.verification.badge.SolicitVerificationFragment_MembersInjector.injectTracker(fragment, tracker());
    }

    @Override
    public void inject(io.wondrous.sns.verification.badge.SolicitVerificationActivity activity) {
      io.wondrous.sns.verification.badge.SolicitVerificationActivity_MembersInjector.injectSnsTheme(activity, VerificationUiModule.providesSnsTheme());
    }

    @Override
    public void inject(VerificationBadgeExplanationDialogFragment fragment) {
      // The dialog gets its theme through the dialog-fragment injector, then a new verification
      // manager, the permission and the app info.
      SnsThemedDialogFragment_MembersInjector.injectSnsTheme(fragment, VerificationUiModule.providesSnsTheme());
      VerificationBadgeExplanationDialogFragment_MembersInjector.injectVerificationManager(fragment, verificationManager());
      VerificationBadgeExplanationDialogFragment_MembersInjector.injectVerificationPermission(fragment, permission());
      VerificationBadgeExplanationDialogFragment_MembersInjector.injectAppInfo(fragment, appInfo());
    }

    private ConfigRepository configRepository() {
      // The config, profile and events repositories are all read from the verification component
      // through module methods, again on every call.
      return VerificationUiModule.providesConfigRepository(verificationComponent);
    }

    private SnsProfileRepository profileRepository() {
      return VerificationUiModule.providesProfileRepository(verificationComponent);
    }

    private SnsLogger snsLogger() {
      // The builder's logger may be null; the module combines it with the events repository, and
      // tracker() uses the result.
      return VerificationUiModule.providesLogger(logger, VerificationUiModule.providesEventsRepository(verificationComponent));
    }

    private SharedPreferences photoBadgeSharedPreferences() {
      // Both photo-badge preferences are built over the SharedPreferences that the module derives
      // from the context, fetched again each time.
      return PhotoVerificationModule.providesSharedPreferences(context);
    }

    private PhotoVerificationBadgeShowReverifyPreference reverifyPreference() {
      return new PhotoVerificationBadgeShowReverifyPreference(photoBadgeSharedPreferences());
    }

    private PhotoVerificationBadgeIntroLastSeenPreference lastSeenPreference() {
      // The last-seen preference also takes a clock supplied by the module.
      return new PhotoVerificationBadgeIntroLastSeenPreference(photoBadgeSharedPreferences(), VerificationUiModule.providesSnsClock());
    }

    /**
     * A new manager, with its own view model over the repository, for every injection.
     */
    private VerificationManager verificationManager() {
      // The navigator, repository and app info come through the forwarding methods above, so a
      // null from the verification component throws here.
      return new VerificationManager(navigator(), new VerificationViewModel(repository()), appInfo());
    }
  }

  // The liveness and terms screens take their activity from the fragment, resolved when they are
  // injected.
  private static final class VerificationUiFragmentComponentImpl extends VerificationUiFragmentComponent {
    private final VerificationUiComponentImpl verificationUiComponentImpl;

    private final Fragment fragment;

    private VerificationUiFragmentComponentImpl(
        VerificationUiComponentImpl verificationUiComponentImpl, Fragment fragmentParam) {
      this.verificationUiComponentImpl = verificationUiComponentImpl;
      this.fragment = fragmentParam;
    }

    @Override
    public VerificationLivenessComponent liveness() {
      // Each call creates a new liveness component; none is cached.
      return new VerificationLivenessComponentImpl(verificationUiComponentImpl, this::provideActivity);
    }

    @Override
    public VerificationTermsComponent terms() {
      return new VerificationTermsComponentImpl(verificationUiComponentImpl, this::provideActivity);
    }

    @Override
    public PhotoVerificationComponent photoVerification() {
      // The photo verification component gets the fragment itself, because its arguments and view
      // models are read from that fragment.
      return new PhotoVerificationComponentImpl(verificationUiComponentImpl, fragment);
    }

    private FragmentActivity provideActivity() {
      return FragmentModule.activityFromFragment(fragment);
    }
  }

  // Offers only liveness and terms, and every provider it creates returns the activity that was
  // given to its builder.
  private static final class VerificationUiActivityComponentImpl extends VerificationUiActivityComponent {
    private final VerificationUiComponentImpl verificationUiComponentImpl;

    private final FragmentActivity activity;

    private VerificationUiActivityComponentImpl(
        VerificationUiComponentImpl verificationUiComponentImpl, FragmentActivity activityParam) {
      this.verificationUiComponentImpl = verificationUiComponentImpl;
      this.activity = activityParam;
    }

    @Override
    public VerificationLivenessComponent liveness() {
      return new VerificationLivenessComponentImpl(verificationUiComponentImpl, () -> activity);
    }

    @Override
    public VerificationTermsComponent terms() {
      return new VerificationTermsComponentImpl(verificationUiComponentImpl, () -> activity);
    }
  }

  private static final class VerificationLivenessComponentImpl implements VerificationLivenessComponent {
    private final VerificationUiComponentImpl verificationUiComponentImpl;

    /**
     * Supplies the activity whenever a view model is requested: either a fixed activity or the one
     * read from the fragment at that moment.
     */
    private final javax.inject.Provider<FragmentActivity> activityProvider;

    private VerificationLivenessComponentImpl(
        VerificationUiComponentImpl verificationUiComponentImpl,
        javax.inject.Provider<FragmentActivity> activityProvider) {
      this.verificationUiComponentImpl = verificationUiComponentImpl;
      this.activityProvider = activityProvider;
    }

    @Override
    public void inject(LivenessFlowActivity activity) {
      activity.snsTheme = VerificationUiModule.providesSnsTheme();
    }

    @Override
    public void inject(LivenessFlowFragment fragment) {
      SnsThemedFragment_MembersInjector.injectSnsTheme(fragment, VerificationUiModule.providesSnsTheme());
      // Both liveness fragment versions receive the same dependencies, the first through its
      // members injector and the second by assigning fields directly.
      LivenessFlowFragment_MembersInjector.injectViewModel(fragment, livenessFlowViewModel());
      // A new VerificationManager is built for each injected fragment.
      LivenessFlowFragment_MembersInjector.injectVerification(fragment, verificationUiComponentImpl.verificationManager());
      LivenessFlowFragment_MembersInjector.injectAppInfo(fragment, verificationUiComponentImpl.appInfo());
    }

    @Override
    public void inject(LivenessFlowFragmentV2 fragment) {
      SnsThemedFragment_MembersInjector.injectSnsTheme(fragment, VerificationUiModule.providesSnsTheme());
      fragment.viewModel = livenessFlowViewModel();
      fragment.verification = verificationUiComponentImpl.verificationManager();
      fragment.appInfo = verificationUiComponentImpl.appInfo();
    }

    /**
     * Scoped to the activity by the module, so the activity's screens share one view model.
     */
    private LivenessFlowViewModel livenessFlowViewModel() {
      // The lambda defers building LivenessFlowViewModel, and the root's repository lookup, until
      // the factory calls it.
      return LivenessModule.providesLivenessFlowViewModel(activityProvider.get(),
          new ViewModelFactory(() -> new LivenessFlowViewModel(verificationUiComponentImpl.repository())));
    }
  }

  private static final class VerificationTermsComponentImpl implements VerificationTermsComponent {
    private final VerificationUiComponentImpl verificationUiComponentImpl;

    private final javax.inject.Provider<FragmentActivity> activityProvider;

    private VerificationTermsComponentImpl(
        VerificationUiComponentImpl verificationUiComponentImpl,
        javax.inject.Provider<FragmentActivity> activityProvider) {
      this.verificationUiComponentImpl = verificationUiComponentImpl;
      this.activityProvider = activityProvider;
    }

    @Override
    public void inject(VerificationTermsFragment fragment) {
      SnsThemedFragment_MembersInjector.injectSnsTheme(fragment, VerificationUiModule.providesSnsTheme());
      fragment.viewModel = verificationTermsViewModel();
    }

    @Override
    public void inject(VerificationTermsActivity activity) {
      activity.snsTheme = VerificationUiModule.providesSnsTheme();
    }

    private VerificationTermsViewModel verificationTermsViewModel() {
      // The activity is fetched once and used both to look up the view model and, inside the
      // creation lambda, to read the flow type, so both see the same activity.
      FragmentActivity activity = activityProvider.get();
      return VerificationTermsComponent.TermsModule.providesVerificationTermsViewModel(activity,
          new ViewModelFactory(() -> new VerificationTermsViewModel(verificationUiComponentImpl.repository(),
              VerificationTermsComponent.TermsModule.providesVerificationFlowType(activity))));
    }
  }

  private static final class PhotoVerificationComponentImpl implements PhotoVerificationComponent {
    private final VerificationUiComponentImpl verificationUiComponentImpl;

    private final Fragment fragment;

    private PhotoVerificationComponentImpl(VerificationUiComponentImpl verificationUiComponentImpl,
        Fragment fragment) {
      this.verificationUiComponentImpl = verificationUiComponentImpl;
      this.fragment = fragment;
    }

    @Override
    public void inject(PhotoVerificationIntroDialogFragment instance) {
      // The arguments come from the fragment this component was created with, not from the
      // instance being injected.
      instance.args = PhotoVerificationFragmentModule.providesIntroDialogArgs(fragment);
      instance.lastSeenTracker = verificationUiComponentImpl.photoBadgeIntroLastSeenTracker();
      instance.reverifyPreference = verificationUiComponentImpl.reverifyPreference();
      instance.verificationManager = verificationUiComponentImpl.verificationManager();
      instance.injectedTheme = PhotoVerificationFragmentModule.providesIntroSnsTheme();
      instance.verificationPermission = verificationUiComponentImpl.permission();
      // The intro view model is obtained for the fragment through the module, with a factory that
      // builds it from the config and profile repositories.
      instance.viewModel = PhotoVerificationFragmentModule.providesIntroViewModel(fragment,
          new ViewModelFactory(() -> new PhotoVerificationIntroViewModel(
              verificationUiComponentImpl.configRepository(), verificationUiComponentImpl.profileRepository())));
    }

    @Override
    public void inject(PhotoVerificationConfirmationDialogFragment instance) {
      // args is read once and used both for the dialog field and in the view model lambda, so both
      // refer to the same object.
      PhotoVerificationConfirmationDialogArgs args = PhotoVerificationFragmentModule.providesConfirmationDialogArgs(fragment);
      instance.args = args;
      instance.injectedTheme = PhotoVerificationFragmentModule.providesConfirmationSnsTheme();
      instance.viewModel = PhotoVerificationFragmentModule.providesConfirmationViewModel(fragment,
          new ViewModelFactory(() -> new PhotoVerificationConfirmationViewModel(
              verificationUiComponentImpl.profileRepository(), args)));
    }
  }
}
