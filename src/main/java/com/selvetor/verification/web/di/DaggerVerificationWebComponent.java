/*
 * Builds the verification web dependency graph. The anonymous builder checks its inputs and
 * creates VerificationWebComponentImpl, which keeps some inputs as plain fields and wraps others
 * in providers. That component hands out builders for two subcomponents. The activity subcomponent
 * only injects the theme. The fragment subcomponent's webVerification call creates a
 * WebFragmentComponentImpl, which injects the theme, a web view model and a VerificationManager
 * into VerificationWebFragment. Nothing is wrapped in DoubleCheck, so each repository call,
 * subcomponent and injection builds its own repositories, navigators and managers.
 */
package com.selvetor.verification.web.di;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selvetor.verification.VerificationRepository;
import com.selvetor.verification.api.VerificationHostApi;
import com.selvetor.verification.appinfo.VerificationAppInfo;
import com.selvetor.verification.navigation.VerificationNavigator;
import com.selvetor.verification.web.navigation.WebVerificationNavigator;
import com.selvetor.verification.web.repository.WebVerificationRepository;
import com.selvetor.verification.web.ui.VerificationWebActivity;
import com.selvetor.verification.web.ui.VerificationWebFragment;
import com.selvetor.verification.web.viewmodel.VerificationWebViewModel;

import io.wondrous.sns.api.tmg.verification.TmgVerificationApi;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.oauth.OAuthInterceptor;
import io.wondrous.sns.theme.SnsThemedFragment_MembersInjector;
import io.wondrous.sns.verification.VerificationManager;
import io.wondrous.sns.verification.VerificationViewModel;

import javax.inject.Provider;

import unnamed.GsonFactory;
import unnamed.ProviderFactories;
import unnamed.SnsThemeFactory;
import unnamed.VerificationFlowTypeFactory;
import unnamed.VerificationRepositoryFactory;
import unnamed.VerificationWebActivityMembersInjector;
import unnamed.VerificationWebFragmentMembersInjector;
import unnamed.VerificationWebViewModelFactory;
import unnamed.VerificationWebViewModelHelper;
import unnamed.ViewModelFactory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerVerificationWebComponent {
  private DaggerVerificationWebComponent() {
  }

  // Each call returns a new builder. Every setter except hostApi throws a NullPointerException on
  // null at once, and the checks in build catch setters that were never called.
  public static VerificationWebComponent.Builder builder() {
    return new VerificationWebComponent.Builder() {
      private Context contextInstance;

      // Later wrapped in apiDomainProvider, which only the web view model factory reads.
      private String apiDomain;

      private VerificationAppInfo appInfoInstance;

      private OAuthInterceptor oAuthInterceptorInstance;

      private ConfigRepository configRepositoryInstance;

      private VerificationHostApi hostApiInstance;

      private TmgVerificationApi apiInstance;

      private SnsDataComponent dataComponentInstance;

      @Override
      public VerificationWebComponent.Builder context(Context context) {
        this.contextInstance = Preconditions.checkNotNull(context);
        return this;
      }

      @Override
      public VerificationWebComponent.Builder apiDomain(String apiDomain) {
        this.apiDomain = Preconditions.checkNotNull(apiDomain);
        return this;
      }

      @Override
      public VerificationWebComponent.Builder appInfo(VerificationAppInfo appInfo) {
        this.appInfoInstance = Preconditions.checkNotNull(appInfo);
        return this;
      }

      @Override
      public VerificationWebComponent.Builder oAuthInterceptor(OAuthInterceptor oAuthInterceptor) {
        this.oAuthInterceptorInstance = Preconditions.checkNotNull(oAuthInterceptor);
        return this;
      }

      @Override
      public VerificationWebComponent.Builder configRepository(ConfigRepository configRepository) {
        this.configRepositoryInstance = Preconditions.checkNotNull(configRepository);
        return this;
      }

      @Override
      public VerificationWebComponent.Builder api(TmgVerificationApi api) {
        this.apiInstance = Preconditions.checkNotNull(api);
        return this;
      }

      @Override
      public VerificationWebComponent.Builder dataComponent(SnsDataComponent dataComponent) {
        this.dataComponentInstance = Preconditions.checkNotNull(dataComponent);
        return this;
      }

      @Override
      public VerificationWebComponent.Builder hostApi(VerificationHostApi hostApi) {
        // No null check, so passing null leaves the builder as if hostApi had never been called.
        this.hostApiInstance = hostApi;
        return this;
      }

      @Override
      public VerificationWebComponent build() {
        // Everything but the host api is required
        Preconditions.checkBuilderRequirement(contextInstance, Context.class);
        Preconditions.checkBuilderRequirement(apiDomain, String.class);
        Preconditions.checkBuilderRequirement(appInfoInstance, VerificationAppInfo.class);
        Preconditions.checkBuilderRequirement(oAuthInterceptorInstance, OAuthInterceptor.class);
        Preconditions.checkBuilderRequirement(configRepositoryInstance, ConfigRepository.class);
        Preconditions.checkBuilderRequirement(apiInstance, TmgVerificationApi.class);
        Preconditions.checkBuilderRequirement(dataComponentInstance, SnsDataComponent.class);
        // Builder fields are not cleared, so each build call creates an independent component from
        // the same inputs.
        return new VerificationWebComponentImpl(contextInstance, apiDomain, appInfoInstance, oAuthInterceptorInstance, configRepositoryInstance, hostApiInstance, apiInstance, dataComponentInstance);
      }
    };
  }

  // Builds the activity subcomponent, tied to the parent component that created this builder; the
  // activity is required.
  private static final class VerificationWebActivityComponentBuilder implements VerificationWebActivityComponent.Builder {
    private final VerificationWebComponentImpl verificationWebComponentImpl;

    private FragmentActivity activityInstance;

    private VerificationWebActivityComponentBuilder(
        VerificationWebComponentImpl verificationWebComponentImpl) {
      this.verificationWebComponentImpl = verificationWebComponentImpl;
    }

    @Override
    public VerificationWebActivityComponentBuilder activity(FragmentActivity activity) {
      this.activityInstance = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public VerificationWebActivityComponent build() {
      Preconditions.checkBuilderRequirement(activityInstance, FragmentActivity.class);
      return new VerificationWebActivityComponentImpl(verificationWebComponentImpl, activityInstance);
    }
  }

  // Builds the fragment subcomponent for the given parent. The fragment is required and is later
  // passed to VerificationFlowTypeFactory and FragmentActivityFactory.
  private static final class VerificationWebFragmentComponentBuilder implements VerificationWebFragmentComponent.Builder {
    private final VerificationWebComponentImpl verificationWebComponentImpl;

    private Fragment fragmentInstance;

    private VerificationWebFragmentComponentBuilder(
        VerificationWebComponentImpl verificationWebComponentImpl) {
      this.verificationWebComponentImpl = verificationWebComponentImpl;
    }

    @Override
    public VerificationWebFragmentComponentBuilder fragment(Fragment fragment) {
      this.fragmentInstance = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public VerificationWebFragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragmentInstance, Fragment.class);
      return new VerificationWebFragmentComponentImpl(verificationWebComponentImpl, fragmentInstance);
    }
  }

  // The plain fields feed the repositories built with new, both here and in
  // WebFragmentComponentImpl through its parent reference. The repository and domain providers are
  // read by WebFragmentComponentImpl.initialize.
  private static final class VerificationWebComponentImpl implements VerificationWebComponent {
    private final VerificationAppInfo appInfo;

    private final ConfigRepository configRepository;

    private final OAuthInterceptor oAuthInterceptor;

    private final VerificationHostApi hostApi;

    private final TmgVerificationApi api;

    private final VerificationWebComponentImpl verificationWebComponentImpl = this;

    private Provider<String> apiDomainProvider;

    private Provider<OAuthInterceptor> oAuthInterceptorProvider;

    private Provider<ConfigRepository> configRepositoryProvider;

    private Provider<TmgVerificationApi> apiProvider;

    private Provider<VerificationHostApi> hostApiProvider;

    /**
     * Passes each value from the nullable hostApiProvider through VerificationHostApiProvider. The
     * repository factory therefore receives whatever the module returns for it, checked to be
     * non-null.
     */
    private Provider<VerificationHostApi> hostApiProvider2;

    private Provider<WebVerificationRepository> webVerificationRepositoryProvider;

    private VerificationWebComponentImpl(Context contextParam, String apiDomainParam,
        VerificationAppInfo appInfoParam, OAuthInterceptor oAuthInterceptorParam,
        ConfigRepository configRepositoryParam, VerificationHostApi hostApiParam,
        TmgVerificationApi apiParam, SnsDataComponent dataComponentParam) {
      this.configRepository = configRepositoryParam;
      this.oAuthInterceptor = oAuthInterceptorParam;
      this.api = apiParam;
      this.hostApi = hostApiParam;
      this.appInfo = appInfoParam;

      initialize(contextParam, apiDomainParam, appInfoParam, oAuthInterceptorParam, configRepositoryParam, hostApiParam, apiParam, dataComponentParam);

    }

    /**
     * Order matters for lines that build on others. hostApiProvider2 wraps hostApiProvider, and
     * the repository factory captures four providers. All of these must already be assigned,
     * because create stores the references it is given. apiDomainProvider is used only by
     * subcomponents created later, so it can come last.
     */
    private void initialize(final Context contextParam, final String apiDomainParam,
        final VerificationAppInfo appInfoParam, final OAuthInterceptor oAuthInterceptorParam,
        final ConfigRepository configRepositoryParam, final VerificationHostApi hostApiParam,
        final TmgVerificationApi apiParam, final SnsDataComponent dataComponentParam) {
      this.configRepositoryProvider = InstanceFactory.create(configRepositoryParam);
      this.oAuthInterceptorProvider = InstanceFactory.create(oAuthInterceptorParam);
      this.apiProvider = InstanceFactory.create(apiParam);
      // The host api is optional and may be null
      this.hostApiProvider = InstanceFactory.createNullable(hostApiParam);
      this.hostApiProvider2 = VerificationHostApiProvider.create(hostApiProvider);
      this.webVerificationRepositoryProvider = VerificationRepositoryFactory.create(configRepositoryProvider, oAuthInterceptorProvider, apiProvider, hostApiProvider2);
      this.apiDomainProvider = InstanceFactory.create(apiDomainParam);
    }

    @Override
    public VerificationWebActivityComponent.Builder activityComponent() {
      // Each call to this method or to fragmentComponent returns a new builder that shares this
      // component as its parent.
      return new VerificationWebActivityComponentBuilder(verificationWebComponentImpl);
    }

    @Override
    public VerificationWebFragmentComponent.Builder fragmentComponent() {
      return new VerificationWebFragmentComponentBuilder(verificationWebComponentImpl);
    }

    @Override
    public VerificationNavigator navigator() {
      // Returns a new navigator on every call, with nothing from this component passed in.
      return new WebVerificationNavigator();
    }

    @Override
    public VerificationRepository repository() {
      // Builds the repository directly from the plain fields instead of through
      // webVerificationRepositoryProvider. Each call returns a new repository, and the call throws
      // if the module yields null for the host api.
      return createWebVerificationRepository();
    }

    private WebVerificationRepository createWebVerificationRepository() {
      return new WebVerificationRepository(configRepository, oAuthInterceptor, api, VerificationHostApiProvider.provideHostApi(hostApi));
    }
  }

  private static final class VerificationWebActivityComponentImpl extends VerificationWebActivityComponent {
    private final VerificationWebActivityComponentImpl verificationWebActivityComponentImpl = this;

    private final VerificationWebComponentImpl verificationWebComponentImpl;

    private VerificationWebActivityComponentImpl(
        VerificationWebComponentImpl verificationWebComponentImpl, FragmentActivity activityParam) {
      this.verificationWebComponentImpl = verificationWebComponentImpl;

    }

    @Override
    public void inject(VerificationWebActivity verificationWebActivity) {
      injectVerificationWebActivity(verificationWebActivity);
    }

    private VerificationWebActivity injectVerificationWebActivity(
        VerificationWebActivity instance) {
      // A theme from SnsThemeFactory is injected on every inject call; nothing from the parent
      // component is needed.
      VerificationWebActivityMembersInjector.injectSnsTheme(instance, SnsThemeFactory.provideSnsTheme());
      return instance;
    }
  }

  // Holds the fragment both directly, for provideActivity, and behind fragmentProvider, for the
  // VerificationFlowTypeFactory call in WebFragmentComponentImpl.
  private static final class VerificationWebFragmentComponentImpl extends VerificationWebFragmentComponent {
    private final VerificationWebComponentImpl verificationWebComponentImpl;

    private final VerificationWebFragmentComponentImpl verificationWebFragmentComponentImpl = this;

    private final Fragment fragment;

    private Provider<Fragment> fragmentProvider;

    private VerificationWebFragmentComponentImpl(
        VerificationWebComponentImpl verificationWebComponentImpl,
        Fragment fragmentParam) {
      this.verificationWebComponentImpl = verificationWebComponentImpl;
      this.fragment = fragmentParam;

      // fragmentProvider is assigned here in the constructor, so it is set before any
      // webVerification call can read it.
      initialize(fragmentParam);

    }

    private void initialize(final Fragment fragmentParam) {
      this.fragmentProvider = InstanceFactory.create(fragmentParam);
    }

    @Override
    public WebFragmentComponent webVerification() {
      // Each call creates a new WebFragmentComponentImpl with its own providers, built from this
      // subcomponent and its parent.
      return new WebFragmentComponentImpl(verificationWebComponentImpl, verificationWebFragmentComponentImpl);
    }

    /**
     * Runs each time a web view model is created, not at construction, so the activity is looked
     * up from the fragment at injection time.
     */
    private FragmentActivity provideActivity() {
      return FragmentActivityFactory.provideActivity(fragment);
    }
  }

  private static final class WebFragmentComponentImpl implements WebFragmentComponent {
    private final VerificationWebComponentImpl verificationWebComponentImpl;

    private final VerificationWebFragmentComponentImpl verificationWebFragmentComponentImpl;

    private final WebFragmentComponentImpl webFragmentComponentImpl = this;

    /**
     * These are raw Provider types. verificationProvider holds the VerificationWebViewModelFactory
     * result built in initialize, and activityProvider holds the VerificationFlowTypeFactory
     * result for the fragment.
     */
    private Provider activityProvider;

    private Provider verificationProvider;

    private WebFragmentComponentImpl(VerificationWebComponentImpl verificationWebComponentImpl,
        VerificationWebFragmentComponentImpl verificationWebFragmentComponentImpl) {
      this.verificationWebComponentImpl = verificationWebComponentImpl;
      this.verificationWebFragmentComponentImpl = verificationWebFragmentComponentImpl;

      initialize();

    }

    /**
     * Reads the parent's repository and domain providers and the fragment subcomponent's
     * fragmentProvider, all assigned in their constructors before this object exists.
     */
    private void initialize() {
      this.activityProvider = VerificationFlowTypeFactory.create(verificationWebFragmentComponentImpl.fragmentProvider);
      // The raw cast matches the repository provider to the factory's parameter type. A new Gson
      // factory is passed each time a WebFragmentComponentImpl is built.
      this.verificationProvider = VerificationWebViewModelFactory.create((Provider) verificationWebComponentImpl.webVerificationRepositoryProvider, verificationWebComponentImpl.apiDomainProvider, activityProvider, GsonFactory.create());
    }

    @Override
    public void inject(VerificationWebFragment verificationWebFragment) {
      injectVerificationWebFragment(verificationWebFragment);
    }

    /**
     * Wraps verificationProvider as the ViewModelFactory that the helper expects.
     */
    private ViewModelFactory provideVerificationHelper() {
      return ProviderFactories.wrap(verificationProvider);
    }

    private VerificationWebViewModel createWebViewModel() {
      // Combines the fragment's hosting activity with the wrapped provider;
      // VerificationWebViewModelHelper decides how the view model is obtained.
      return VerificationWebViewModelHelper.create(verificationWebFragmentComponentImpl.provideActivity(), provideVerificationHelper());
    }

    private VerificationWebFragment injectVerificationWebFragment(
        VerificationWebFragment instance) {
      // The theme goes in first, then the web view model, then a VerificationManager. Each inject
      // call builds a new manager with its own view model and repository.
      SnsThemedFragment_MembersInjector.injectSnsTheme(instance, SnsThemeFactory.provideSnsTheme());
      VerificationWebFragmentMembersInjector.injectViewModel(instance, createWebViewModel());
      VerificationWebFragmentMembersInjector.injectVerificationManager(instance, createVerificationManager());
      return instance;
    }

    private VerificationManager createVerificationManager() {
      // Uses a new navigator, the parent's app info and a view model backed by a repository built
      // only for this manager.
      return new VerificationManager(new WebVerificationNavigator(), createVerificationViewModel(), verificationWebComponentImpl.appInfo);
    }

    private VerificationViewModel createVerificationViewModel() {
      // The view model gets its own repository, never the one returned by repository().
      return new VerificationViewModel(createWebVerificationRepository2());
    }

    private WebVerificationRepository createWebVerificationRepository2() {
      // Built with new from the parent's plain fields, apart from whatever
      // webVerificationRepositoryProvider supplies to the web view model. A null host api result
      // from the module throws here.
      return new WebVerificationRepository(verificationWebComponentImpl.configRepository, verificationWebComponentImpl.oAuthInterceptor, verificationWebComponentImpl.api, VerificationHostApiProvider.provideHostApi(verificationWebComponentImpl.hostApi));
    }
  }
}
