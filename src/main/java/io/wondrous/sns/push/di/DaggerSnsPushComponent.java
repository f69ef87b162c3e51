/*
 * Builds the object graph behind SnsPushComponent from a message consumer, a token registry and
 * two optional inputs. The Builder enforces the required inputs, and SnsPushComponentImpl then
 * keeps the consumer as a plain field and wires the token updater through providers in initialize.
 * getMessageConsumer returns the caller's own consumer. getTokenUpdater creates the updater on its
 * first call from the registry, the module-supplied lifecycle owner and the module-supplied
 * initial token source, and returns that same updater afterwards.
 */
package io.wondrous.sns.push.di;

import androidx.lifecycle.LifecycleOwner;

import io.wondrous.sns.push.router.SnsPushMessageConsumer;
import io.wondrous.sns.push.token.SnsPushTokenRegistry;
import io.wondrous.sns.push.token.SnsPushTokenSource;
import io.wondrous.sns.push.token.SnsPushTokenUpdater;
import io.wondrous.sns.push.token.SnsPushTokenUpdater_Factory;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerSnsPushComponent {
  private DaggerSnsPushComponent() {}

  public static SnsPushComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Setters overwrite any earlier value and return this, so calls can be chained in any order
   * before build.
   */
  private static final class Builder extends SnsPushComponent.Builder {
    private SnsPushTokenSource initialTokenSource;

    private LifecycleOwner lifecycleOwner;

    private SnsPushMessageConsumer messageConsumer;

    private SnsPushTokenRegistry tokenRegistry;

    @Override
    public SnsPushComponent build() {
      // messageConsumer and tokenRegistry are the inputs handed to Preconditions.checkBuilderRequirement before construction.
      // lifecycleOwner and initialTokenSource pass through as set, possibly null.
      Preconditions.checkBuilderRequirement(messageConsumer, SnsPushMessageConsumer.class);
      Preconditions.checkBuilderRequirement(tokenRegistry, SnsPushTokenRegistry.class);
      return new SnsPushComponentImpl(lifecycleOwner, initialTokenSource, messageConsumer, tokenRegistry);
    }

    @Override
    public Builder initialTokenSource(SnsPushTokenSource initialTokenSource) {
      this.initialTokenSource = initialTokenSource;
      return this;
    }

    @Override
    public Builder lifecycleOwner(LifecycleOwner lifecycleOwner) {
      this.lifecycleOwner = lifecycleOwner;
      return this;
    }

    @Override
    public Builder messageConsumer(SnsPushMessageConsumer messageConsumer) {
      // The two required inputs also go through Preconditions.checkNotNull when set. The optional ones are stored
      // directly.
      this.messageConsumer = Preconditions.checkNotNull(messageConsumer);
      return this;
    }

    @Override
    public Builder tokenRegistry(SnsPushTokenRegistry tokenRegistry) {
      this.tokenRegistry = Preconditions.checkNotNull(tokenRegistry);
      return this;
    }
  }

  private static final class SnsPushComponentImpl implements SnsPushComponent {
    private final SnsPushComponentImpl snsPushComponentImpl = this;

    private Provider<SnsPushTokenSource> initialTokenSourceProvider;

    private Provider<LifecycleOwner> lifecycleOwnerProvider;

    private Provider<LifecycleOwner> providesApplicationLifecycleOwnerProvider;

    private Provider<SnsPushTokenSource> providesInitialTokenSourceProvider;

    private Provider<SnsPushTokenUpdater> snsPushTokenUpdaterProvider;

    private Provider<SnsPushTokenRegistry> tokenRegistryProvider;

    private final SnsPushMessageConsumer messageConsumer;

    private SnsPushComponentImpl(LifecycleOwner lifecycleOwnerParam,
        SnsPushTokenSource initialTokenSourceParam, SnsPushMessageConsumer messageConsumerParam,
        SnsPushTokenRegistry tokenRegistryParam) {
      // Kept as a plain field so that getMessageConsumer returns exactly the instance given to the
      // builder.
      this.messageConsumer = messageConsumerParam;

      initialize(lifecycleOwnerParam, initialTokenSourceParam, messageConsumerParam, tokenRegistryParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final LifecycleOwner lifecycleOwnerParam,
        final SnsPushTokenSource initialTokenSourceParam,
        final SnsPushMessageConsumer messageConsumerParam,
        final SnsPushTokenRegistry tokenRegistryParam) {

      // The builder guarantees the registry is non-null, so create is used. The lifecycle owner
      // and token source may be null, so they use createNullable and reach the SnsPushModule
      // functions as they are.
      this.tokenRegistryProvider = InstanceFactory.create(tokenRegistryParam);
      this.lifecycleOwnerProvider = InstanceFactory.createNullable(lifecycleOwnerParam);
      // These two module providers are not wrapped in DoubleCheck.provider, so nothing here caches
      // their results.
      this.providesApplicationLifecycleOwnerProvider = SnsPushModule_ProvidesApplicationLifecycleOwnerFactory.create(lifecycleOwnerProvider);
      this.initialTokenSourceProvider = InstanceFactory.createNullable(initialTokenSourceParam);
      this.providesInitialTokenSourceProvider = SnsPushModule_ProvidesInitialTokenSourceFactory.create(initialTokenSourceProvider);
      // DoubleCheck.provider caches the updater, so all getTokenUpdater calls on one component
      // share one instance. The three providers it receives must be assigned above it.
      this.snsPushTokenUpdaterProvider = DoubleCheck.provider(SnsPushTokenUpdater_Factory.create(tokenRegistryProvider, providesApplicationLifecycleOwnerProvider, providesInitialTokenSourceProvider));
    }

    @Override
    public SnsPushMessageConsumer getMessageConsumer() {
      return this.messageConsumer;
    }

    @Override
    public SnsPushTokenUpdater getTokenUpdater() {
        return snsPushTokenUpdaterProvider.get();
    }
  }
}
