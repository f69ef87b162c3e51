/*
 * Builds the live preview object graph from three required inputs: a data component, a broadcast
 * navigator and an image loader. builder() collects the inputs, and build() checks that all three
 * were set before creating LivePreviewComponentImpl, which owns them along with a
 * LivePreviewModule. That root hands out factories for two subcomponents: a fragment subcomponent
 * keyed by a Fragment, and a provider subcomponent keyed by a LivePreviewConfigProvider. The
 * fragment path leads to GenericLivePreviewComponentImpl, which injects GenericLivePreviewFragment
 * with a view model built through a SwitchingProvider. The component classes hold no scoped
 * instances, and their accessors build new objects on each call.
 */
package io.wondrous.sns.livepreview.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.broadcast.nav.SnsLiveBroadcastNavigator;
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.livepreview.DefaultLivePreviewLoadManager;
import io.wondrous.sns.livepreview.LivePreviewLoadManager;
import io.wondrous.sns.livepreview.common.LivePreviewBroadcastsUseCase;
import io.wondrous.sns.livepreview.common.LivePreviewConfigProvider;
import io.wondrous.sns.livepreview.common.LivePreviewConfigProvider_MembersInjector;
import io.wondrous.sns.livepreview.common.LivePreviewConverter;
import io.wondrous.sns.livepreview.common.LivePreviewProvider;
import io.wondrous.sns.livepreview.generic.GenericLivePreview;
import io.wondrous.sns.livepreview.generic.GenericLivePreviewFragment;
import io.wondrous.sns.livepreview.generic.GenericLivePreviewFragment_MembersInjector;
import io.wondrous.sns.livepreview.generic.GenericLivePreviewModule;
import io.wondrous.sns.livepreview.generic.GenericLivePreviewViewModel;
import io.wondrous.sns.livepreview.generic.GenericLivePreview_Module_ProvidesViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * The LivePreviewComponent: the load manager, and the fragment and provider subcomponents that
 * inject GenericLivePreviewFragment and LivePreviewConfigProvider from the data component's
 * repositories.
 */
public final class DaggerLivePreviewComponent {
  /**
   * The constructor is private, so builder() is the only entry point.
   */
  private DaggerLivePreviewComponent() {
  }

  /**
   * Each call starts an empty Builder, so inputs are never shared between components.
   */
  public static LivePreviewComponent.Builder builder() {
    return new Builder();
  }

  /**
   * All three fields start null. Each setter rejects null through checkNotNull, and build() throws
   * if any field was never set. For example, forgetting imageLoader fails at build time rather
   * than at the first injection.
   */
  private static final class Builder implements LivePreviewComponent.Builder {
    private SnsDataComponent dataComponent;

    private SnsLiveBroadcastNavigator liveBroadcastNavigator;

    private SnsImageLoader imageLoader;

    @Override
    public Builder dataComponent(SnsDataComponent dataComponent) {
      this.dataComponent = Preconditions.checkNotNull(dataComponent);
      return this;
    }

    @Override
    public Builder liveBroadcastNavigator(SnsLiveBroadcastNavigator navigator) {
      this.liveBroadcastNavigator = Preconditions.checkNotNull(navigator);
      return this;
    }

    @Override
    public Builder imageLoader(SnsImageLoader imageLoader) {
      this.imageLoader = Preconditions.checkNotNull(imageLoader);
      return this;
    }

    @Override
    public LivePreviewComponent build() {
      Preconditions.checkBuilderRequirement(dataComponent, SnsDataComponent.class);
      Preconditions.checkBuilderRequirement(liveBroadcastNavigator, SnsLiveBroadcastNavigator.class);
      Preconditions.checkBuilderRequirement(imageLoader, SnsImageLoader.class);
      // A new LivePreviewModule is created here because no setter supplies one. The root keeps it
      // so that livePreviewLoadManager() can call providesLivePreviewLoadManager on it.
      return new LivePreviewComponentImpl(new LivePreviewModule(), dataComponent, liveBroadcastNavigator, imageLoader);
    }
  }

  /**
   * Ties a Fragment to the shared root. The fragment is later passed to GenericLivePreviewModule's
   * provides methods and to providesViewModel.
   */
  private static final class FragmentComponentFactory implements LivePreviewComponent.FragmentComponent.Factory {
    private final LivePreviewComponentImpl livePreviewComponentImpl;

    private FragmentComponentFactory(LivePreviewComponentImpl livePreviewComponentImpl) {
      this.livePreviewComponentImpl = livePreviewComponentImpl;
    }

    @Override
    public LivePreviewComponent.FragmentComponent create(Fragment fragment) {
      // Null is refused here, before any subcomponent object exists.
      Preconditions.checkNotNull(fragment);
      return new FragmentComponentImpl(livePreviewComponentImpl, fragment);
    }
  }

  /**
   * Creates provider subcomponents for a LivePreviewConfigProvider. These subcomponents share the
   * root and therefore its data component.
   */
  private static final class ProviderComponentFactory implements LivePreviewComponent.ProviderComponent.Factory {
    private final LivePreviewComponentImpl livePreviewComponentImpl;

    private ProviderComponentFactory(LivePreviewComponentImpl livePreviewComponentImpl) {
      this.livePreviewComponentImpl = livePreviewComponentImpl;
    }

    @Override
    public LivePreviewComponent.ProviderComponent create(LivePreviewConfigProvider provider) {
      Preconditions.checkNotNull(provider);
      return new ProviderComponentImpl(livePreviewComponentImpl, provider);
    }
  }

  private static final class ProviderComponentImpl implements LivePreviewComponent.ProviderComponent {
    private final LivePreviewComponentImpl livePreviewComponentImpl;

    private ProviderComponentImpl(LivePreviewComponentImpl livePreviewComponentImpl,
        LivePreviewConfigProvider providerParam) {
      this.livePreviewComponentImpl = livePreviewComponentImpl;
    }

    /**
     * Each call returns a new injector that reads from the same root component.
     */
    @Override
    public LivePreviewProvider.Component previewProviderComponent() {
      return new LivePreviewProviderComponentImpl(livePreviewComponentImpl);
    }
  }

  private static final class LivePreviewProviderComponentImpl implements LivePreviewProvider.Component {
    private final LivePreviewComponentImpl livePreviewComponentImpl;

    private LivePreviewProviderComponentImpl(LivePreviewComponentImpl livePreviewComponentImpl) {
      this.livePreviewComponentImpl = livePreviewComponentImpl;
    }

    /**
     * Reads config() from the data component on every inject call. checkNotNullFromComponent
     * throws if the data component returns null, so the field is never silently left null.
     */
    @Override
    public void inject(LivePreviewConfigProvider livePreviewProvider) {
      LivePreviewConfigProvider_MembersInjector.injectConfigRepository(livePreviewProvider,
          Preconditions.checkNotNullFromComponent(livePreviewComponentImpl.dataComponent.config()));
    }
  }

  /**
   * Keeps the Fragment given to the factory. The generic preview subcomponent reads it both when
   * building the view model and when asking for the fragment's view model instance.
   */
  private static final class FragmentComponentImpl implements LivePreviewComponent.FragmentComponent {
    private final LivePreviewComponentImpl livePreviewComponentImpl;

    private final Fragment fragment;

    private FragmentComponentImpl(LivePreviewComponentImpl livePreviewComponentImpl,
        Fragment fragmentParam) {
      this.livePreviewComponentImpl = livePreviewComponentImpl;
      this.fragment = fragmentParam;
    }

    @Override
    public GenericLivePreview.Component genericLivePreviewComponent() {
      return new GenericLivePreviewComponentImpl(livePreviewComponentImpl, this);
    }
  }

  private static final class GenericLivePreviewComponentImpl implements GenericLivePreview.Component {
    private final LivePreviewComponentImpl livePreviewComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl;

    /**
     * Assigned once in initialize(). Each get() builds a new GenericLivePreviewViewModel.
     */
    private Provider<GenericLivePreviewViewModel> genericLivePreviewViewModelProvider;

    private GenericLivePreviewComponentImpl(LivePreviewComponentImpl livePreviewComponentImpl,
        FragmentComponentImpl fragmentComponentImpl) {
      this.livePreviewComponentImpl = livePreviewComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;
      // initialize() runs inside the constructor, so the provider exists before inject() can use
      // it.
      initialize();
    }

    /**
     * Builds a new use case on each call from the data component's video repository and a fresh
     * LivePreviewConverter. Every view model therefore gets its own use case.
     */
    private LivePreviewBroadcastsUseCase livePreviewBroadcastsUseCase() {
      return new LivePreviewBroadcastsUseCase(
          Preconditions.checkNotNullFromComponent(livePreviewComponentImpl.dataComponent.video()),
          new LivePreviewConverter());
    }

    /**
     * Combines three inputs from the data component (the config repository, the use case built on
     * video, and the events repository) with four values that GenericLivePreviewModule derives
     * from the kept fragment: source info, maximum video duration, preview type and position in
     * list. Any of the three data component calls throws if it returns null.
     */
    private GenericLivePreviewViewModel genericLivePreviewViewModel() {
      Fragment fragment = fragmentComponentImpl.fragment;
      return new GenericLivePreviewViewModel(
          Preconditions.checkNotNullFromComponent(livePreviewComponentImpl.dataComponent.config()),
          livePreviewBroadcastsUseCase(),
          Preconditions.checkNotNullFromComponent(livePreviewComponentImpl.dataComponent.events()),
          GenericLivePreviewModule.providesDetailedSourceInfo(fragment),
          GenericLivePreviewModule.providesMaxVideoDurationInSec(fragment),
          GenericLivePreviewModule.providesPreviewType(fragment),
          GenericLivePreviewModule.providesPreviewPositionInList(fragment));
    }

    private void initialize() {
      this.genericLivePreviewViewModelProvider = new SwitchingProvider<>(this, 0);
    }

    @Override
    public void inject(GenericLivePreviewFragment livePreviewFragment) {
      injectGenericLivePreviewFragment(livePreviewFragment);
    }

    /**
     * Writes the five fields. The streaming service provider factory and the converter are new
     * instances on every injection, while the image loader and navigator are the ones given to the
     * builder. The view model comes last: providesViewModel receives the fragment and a
     * ViewModelFactory that wraps the switching provider, so any view model it builds comes from
     * that provider's get().
     */
    private GenericLivePreviewFragment injectGenericLivePreviewFragment(GenericLivePreviewFragment instance) {
      GenericLivePreviewFragment_MembersInjector.injectServiceProviderFactory(instance, new StreamingServiceProviderFactory());
      GenericLivePreviewFragment_MembersInjector.injectPreviewConverter(instance, new LivePreviewConverter());
      GenericLivePreviewFragment_MembersInjector.injectImageLoader(instance, livePreviewComponentImpl.imageLoader);
      GenericLivePreviewFragment_MembersInjector.injectLiveBroadcastNavigator(instance, livePreviewComponentImpl.liveBroadcastNavigator);
      GenericLivePreviewFragment_MembersInjector.injectPreviewViewModel(instance,
          GenericLivePreview_Module_ProvidesViewModelFactory.providesViewModel(fragmentComponentImpl.fragment,
              new ViewModelFactory<GenericLivePreviewViewModel>(genericLivePreviewViewModelProvider)));
      return instance;
    }

    /**
     * Routes get() to a construction method of the enclosing component, chosen by id. Id 0, set up
     * in initialize(), is the only id mapped here, and it builds a GenericLivePreviewViewModel.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final GenericLivePreviewComponentImpl genericLivePreviewComponentImpl;

      private final int id;

      SwitchingProvider(GenericLivePreviewComponentImpl genericLivePreviewComponentImpl, int id) {
        this.genericLivePreviewComponentImpl = genericLivePreviewComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // io.wondrous.sns.livepreview.generic.GenericLivePreviewViewModel
          return (T) genericLivePreviewComponentImpl.genericLivePreviewViewModel();

          // Any other id throws an AssertionError whose message is the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * The root of the graph. It holds the builder inputs for its whole lifetime and passes itself to
   * every factory and subcomponent, so all of them read the same data component, navigator and
   * image loader.
   */
  private static final class LivePreviewComponentImpl extends LivePreviewComponent {
    private final LivePreviewModule livePreviewModule;

    private final SnsDataComponent dataComponent;

    private final SnsLiveBroadcastNavigator liveBroadcastNavigator;

    private final SnsImageLoader imageLoader;

    /**
     * A reference to this root, handed to the factories it creates.
     */
    private final LivePreviewComponentImpl livePreviewComponentImpl = this;

    private LivePreviewComponentImpl(LivePreviewModule livePreviewModuleParam,
        SnsDataComponent dataComponentParam, SnsLiveBroadcastNavigator liveBroadcastNavigatorParam,
        SnsImageLoader imageLoaderParam) {
      this.livePreviewModule = livePreviewModuleParam;
      this.dataComponent = dataComponentParam;
      this.liveBroadcastNavigator = liveBroadcastNavigatorParam;
      this.imageLoader = imageLoaderParam;
    }

    /**
     * Builds a new load manager on each call, fed the data component's config repository. It
     * throws if config() returns null.
     */
    private DefaultLivePreviewLoadManager defaultLivePreviewLoadManager() {
      return new DefaultLivePreviewLoadManager(Preconditions.checkNotNullFromComponent(dataComponent.config()));
    }

    @Override
    public LivePreviewLoadManager livePreviewLoadManager() {
      // The module receives the default manager and returns the LivePreviewLoadManager the
      // component exposes. checkNotNullFromProvides throws if the module returns null.
      return Preconditions.checkNotNullFromProvides(
          livePreviewModule.providesLivePreviewLoadManager(defaultLivePreviewLoadManager()));
    }

    @Override
    public LivePreviewComponent.FragmentComponent.Factory fragmentFactory$belranix() {
      // Each call creates a new factory. The fragment subcomponents it makes all share this root.
      return new FragmentComponentFactory(livePreviewComponentImpl);
    }

    @Override
    public LivePreviewComponent.ProviderComponent.Factory providerFactory$belranix() {
      // Each call creates a new factory. The provider subcomponents it makes all share this root.
      return new ProviderComponentFactory(livePreviewComponentImpl);
    }
  }
}
