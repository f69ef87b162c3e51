/*
 * Supplies an SnsLivePushComponent on each get() by taking a Context and an SnsDataComponent from
 * their providers and passing them to SnsPushModule.providesLivePushComponent. The static create()
 * and providePushComponent() let callers build the factory, or get a component, without an
 * existing instance. Nothing is cached here, so every get() calls the module again.
 */
package unnamed;

import android.content.Context;

import com.belranix.android.di.SnsPushModule;

import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.push.live.di.SnsLivePushComponent;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ProvidesLivePushComponentFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<SnsDataComponent> dataComponentProvider;

    public ProvidesLivePushComponentFactory(Provider<Context> provider, Provider<SnsDataComponent> provider2) {
        this.contextProvider = provider;
        this.dataComponentProvider = provider2;
    }

    public static ProvidesLivePushComponentFactory create(Provider<Context> provider, Provider<SnsDataComponent> provider2) {
        return new ProvidesLivePushComponentFactory(provider, provider2);
    }

    public static SnsLivePushComponent providePushComponent(Context context, SnsDataComponent snsDataComponent) {
        // The module's result is passed through Preconditions.checkNotNull before being cast to
        // SnsLivePushComponent.
        return (SnsLivePushComponent) Preconditions.checkNotNull(SnsPushModule.providesLivePushComponent(context, snsDataComponent));
    }

    @Override
    public SnsLivePushComponent get() {
        // Both providers are queried on every call, not once at construction.
        return providePushComponent((Context) this.contextProvider.get(), (SnsDataComponent) this.dataComponentProvider.get());
    }
}
