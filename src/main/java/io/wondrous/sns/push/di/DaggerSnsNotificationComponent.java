/*
 * Assembles the push-notification object graph behind SnsNotificationComponent. The Builder
 * collects the caller's inputs. Building checks the context and hands everything to
 * SnsNotificationComponentImpl, whose initialize wraps each input in a Provider and then chains
 * module factories so that each binding receives the providers of its dependencies. Most bindings
 * are wrapped in DoubleCheck.provider, so they are created on the first get() and reused for the
 * life of the component. getConsumer is the entry point that creates the push router and what it
 * needs, and inject$belranix hands the shared logger to SnsPushForwardingActivity.
 */
package io.wondrous.sns.push.di;

import android.app.NotificationManager;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.push.SnsPushHandler;
import io.wondrous.sns.push.notification.SnsNotificationDecorator;
import io.wondrous.sns.push.notification.SnsNotificationPresenter;
import io.wondrous.sns.push.notification.SnsNotificationPresenter_Factory;
import io.wondrous.sns.push.notification.SnsNotificationReceivedReporter;
import io.wondrous.sns.push.notification.SnsNotificationReceivedReporter_Factory;
import io.wondrous.sns.push.router.SnsPushDestinationAdapter;
import io.wondrous.sns.push.router.SnsPushMessageConsumer;
import io.wondrous.sns.push.router.SnsPushNotificationBuilderFactoryImpl;
import io.wondrous.sns.push.router.SnsPushNotificationBuilderFactoryImpl_Factory;
import io.wondrous.sns.push.tracking.SnsPushEventTracker;
import io.wondrous.sns.push.tracking.SnsPushForwardingActivity;
import io.wondrous.sns.push.tracking.SnsPushForwardingActivity_MembersInjector;
import io.wondrous.sns.push.tracking.SnsPushLogger;

import java.util.Collection;

import javax.inject.Provider;

import io.wondrous.sns.util.SnsClock;
import io.reactivex.functions.Predicate;
import io.wondrous.sns.push.router.SnsPushMessage;
import dagger.internal.InstanceFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import androidx.core.app.NotificationManagerCompat;

@SuppressWarnings("unchecked")
public final class DaggerSnsNotificationComponent {
  private DaggerSnsNotificationComponent() {}

  public static SnsNotificationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Holds inputs until _build$belranix. Each setter overwrites the previous value and returns this
   * for chaining. bindContext is the only protected setter; the rest are public.
   */
  private static final class Builder extends SnsNotificationComponent.Builder {
    private Context bindContext;

    private SnsNotificationDecorator decorator;

    private SnsPushDestinationAdapter destination;

    private Collection<? extends SnsPushHandler> handlers;

    private LifecycleOwner lifecycleOwner;

    private SnsLogger logger;

    private Predicate<SnsPushMessage> presenterPredicate;

    private SnsPushEventTracker tracker;

    @Override
    public SnsNotificationComponent _build$belranix() {
      // bindContext is the only input handed to Preconditions.checkBuilderRequirement before construction. Every other input
      // reaches the component exactly as set, null if never set.
      Preconditions.checkBuilderRequirement(bindContext, Context.class);
      return new SnsNotificationComponentImpl(bindContext, logger, tracker, lifecycleOwner, destination, decorator, handlers, presenterPredicate);
    }

    @Override
    protected Builder bindContext(Context context) {
      // Null is rejected here, so the build-time requirement check can only fail when bindContext
      // was never called at all.
      this.bindContext = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder decorator(SnsNotificationDecorator decorator) {
      this.decorator = decorator;
      return this;
    }

    @Override
    public Builder destination(SnsPushDestinationAdapter destination) {
      this.destination = destination;
      return this;
    }

    @Override
    public Builder handlers(Collection<? extends SnsPushHandler> handlers) {
      this.handlers = handlers;
      return this;
    }

    @Override
    public Builder lifecycleOwner(LifecycleOwner lifecycleOwner) {
      this.lifecycleOwner = lifecycleOwner;
      return this;
    }

    @Override
    public Builder logger(SnsLogger logger) {
      this.logger = logger;
      return this;
    }

    @Override
    public Builder presenterPredicate(Predicate<SnsPushMessage> presenterPredicate) {
      this.presenterPredicate = presenterPredicate;
      return this;
    }

    @Override
    public Builder tracker(SnsPushEventTracker tracker) {
      this.tracker = tracker;
      return this;
    }
  }

  /**
   * Holds one Provider per input and per binding. The fields are filled by initialize, not at
   * declaration, so a provider is usable only after initialize has assigned it.
   */
  private static final class SnsNotificationComponentImpl extends SnsNotificationComponent {
    private final SnsNotificationComponentImpl snsNotificationComponentImpl = this;

    private Provider<Context> bindContextProvider;

    private Provider<SnsNotificationDecorator> decoratorProvider;

    private Provider<SnsPushDestinationAdapter> destinationProvider;

    private Provider<Collection<? extends SnsPushHandler>> handlersProvider;

    private Provider<SnsLogger> loggerProvider;

    private Provider<Predicate<SnsPushMessage>> presenterPredicateProvider;

    private Provider<SnsClock> providesClockProvider;

    private Provider<SnsLogger> providesLoggerImplProvider;

    private Provider<SnsNotificationDecorator> providesNotificationDecoratorsProvider;

    private Provider<NotificationManagerCompat> providesNotificationManagerCompatProvider;

    private Provider<NotificationManager> providesNotificationManagerProvider;

    private Provider<Predicate<SnsPushMessage>> providesPresenterPredicatesProvider;

    private Provider<SnsPushDestinationAdapter> providesPushDestinationsProvider;

    private Provider<SnsPushLogger> providesPushLoggerProvider;

    private Provider<SnsPushMessageConsumer> providesSnsPushRouterProvider;

    private Provider<SnsNotificationPresenter> snsNotificationPresenterProvider;

    private Provider<SnsNotificationReceivedReporter> snsNotificationReceivedReporterProvider;

    private Provider<SnsPushNotificationBuilderFactoryImpl> snsPushNotificationBuilderFactoryImplProvider;

    private Provider<SnsPushEventTracker> trackerProvider;

    private SnsNotificationComponentImpl(Context bindContextParam, SnsLogger loggerParam,
        SnsPushEventTracker trackerParam, LifecycleOwner lifecycleOwnerParam,
        SnsPushDestinationAdapter destinationParam, SnsNotificationDecorator decoratorParam,
        Collection<? extends SnsPushHandler> handlersParam,
        Predicate<SnsPushMessage> presenterPredicateParam) {

      initialize(bindContextParam, loggerParam, trackerParam, lifecycleOwnerParam, destinationParam, decoratorParam, handlersParam, presenterPredicateParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final Context bindContextParam, final SnsLogger loggerParam,
        final SnsPushEventTracker trackerParam,
        final LifecycleOwner lifecycleOwnerParam,
        final SnsPushDestinationAdapter destinationParam,
        final SnsNotificationDecorator decoratorParam,
        final Collection<? extends SnsPushHandler> handlersParam,
        final Predicate<SnsPushMessage> presenterPredicateParam) {

      // InstanceFactory.create rejects null, which the builder has already ruled out for the
      // context. The other inputs use createNullable, so a missing input reaches its module
      // function as null.
      this.bindContextProvider = InstanceFactory.create(bindContextParam);

      this.destinationProvider = InstanceFactory.createNullable(destinationParam);
      this.trackerProvider = InstanceFactory.createNullable(trackerParam);
      // Each factory receives provider objects, not values, so every provider a factory depends on
      // must be assigned above it; a still-null field passed here would leave that factory holding
      // null. DoubleCheck.provider computes its value once under a lock and then returns the
      // cached result.
      this.providesPushDestinationsProvider = DoubleCheck.provider(SnsNotificationModule_Companion_ProvidesPushDestinationsFactory.create(bindContextProvider, destinationProvider, trackerProvider));
      this.providesNotificationManagerProvider = DoubleCheck.provider(SnsNotificationModule_Companion_ProvidesNotificationManagerFactory.create(bindContextProvider));

      this.decoratorProvider = InstanceFactory.createNullable(decoratorParam);
      this.providesNotificationDecoratorsProvider = DoubleCheck.provider(SnsNotificationModule_Companion_ProvidesNotificationDecoratorsFactory.create(bindContextProvider, decoratorProvider));
      this.presenterPredicateProvider = InstanceFactory.createNullable(presenterPredicateParam);
      this.providesPresenterPredicatesProvider = DoubleCheck.provider(SnsNotificationModule_Companion_ProvidesPresenterPredicatesFactory.create(presenterPredicateProvider));
      this.providesNotificationManagerCompatProvider = DoubleCheck.provider(SnsNotificationModule_Companion_ProvidesNotificationManagerCompatFactory.create(bindContextProvider));

      this.loggerProvider = InstanceFactory.createNullable(loggerParam);
      // The push logger is built from the tracker alone, and the logger implementation combines
      // the caller's logger with it. That one cached logger instance is shared by the reporter,
      // the router and the forwarding activity.
      this.providesPushLoggerProvider = DoubleCheck.provider(SnsNotificationModule_Companion_ProvidesPushLoggerFactory.create(trackerProvider));
      this.providesLoggerImplProvider = DoubleCheck.provider(SnsNotificationModule_Companion_ProvidesLoggerImplFactory.create(loggerProvider, providesPushLoggerProvider));
      // The reporter provider is not wrapped in DoubleCheck.provider, so nothing here caches its
      // result, while the presenter that depends on it is cached.
      this.snsNotificationReceivedReporterProvider = SnsNotificationReceivedReporter_Factory.create(providesNotificationManagerCompatProvider, providesLoggerImplProvider);
      this.snsNotificationPresenterProvider = DoubleCheck.provider(SnsNotificationPresenter_Factory.create(providesNotificationManagerProvider, providesNotificationDecoratorsProvider, providesPresenterPredicatesProvider, snsNotificationReceivedReporterProvider));

      this.handlersProvider = InstanceFactory.createNullable(handlersParam);
      // ProvidesClockFactory.create returns a shared stateless factory, and DoubleCheck.provider
      // makes the clock itself one instance per component.
      this.providesClockProvider = DoubleCheck.provider(SnsNotificationModule_Companion_ProvidesClockFactory.create());
      this.snsPushNotificationBuilderFactoryImplProvider = SnsPushNotificationBuilderFactoryImpl_Factory.create(bindContextProvider, providesClockProvider);
      // The router takes the cached destinations, presenter, logger and context, along with the
      // caller's handlers and the uncached builder factory. The presenter provider is passed as a
      // raw Provider, an unchecked conversion covered by @SuppressWarnings.
      this.providesSnsPushRouterProvider = DoubleCheck.provider(SnsNotificationModule_Companion_ProvidesSnsPushRouterFactory.create(providesPushDestinationsProvider, (Provider) snsNotificationPresenterProvider, handlersProvider, snsPushNotificationBuilderFactoryImplProvider, providesLoggerImplProvider, bindContextProvider));
    }

    /**
     * Sets the activity's logger from the cached logger binding and returns the same activity
     * instance.
     */
    private SnsPushForwardingActivity injectSnsPushForwardingActivity(
        SnsPushForwardingActivity instance) {
        SnsPushForwardingActivity_MembersInjector.injectSetLogger$belranix(instance, providesLoggerImplProvider.get());
      return instance;
    }

    @Override
    public SnsPushMessageConsumer getConsumer() {
        // The first call creates the router through its factory; later calls on this component
        // return that same router.
        return providesSnsPushRouterProvider.get();
    }

    @Override
    public void inject$belranix(SnsPushForwardingActivity injectee) {
        injectSnsPushForwardingActivity(injectee);
    }
  }
}
