/*
 * Supplies a SnsNotificationDecorator for dependency injection. Each get() call takes a fresh
 * Context from the injected provider and passes it to the static provideDecorator, which asks
 * SnsPushModule for the decorator; nothing is cached between calls.
 */
package unnamed;

import android.content.Context;

import com.belranix.android.di.SnsPushModule;

import io.wondrous.sns.push.notification.SnsNotificationDecorator;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class BelranixColorDecoratorFactory implements Factory {
    private final Provider contextProvider;

    public BelranixColorDecoratorFactory(Provider provider) {
        this.contextProvider = provider;
    }

    public static BelranixColorDecoratorFactory create(Provider provider) {
        return new BelranixColorDecoratorFactory(provider);
    }

    public static SnsNotificationDecorator provideDecorator(Context context) {
        // checkNotNullFromProvides throws if the module method returns null, so consumers never
        // receive a null decorator.
        return (SnsNotificationDecorator) Preconditions.checkNotNullFromProvides(SnsPushModule.belranixColorDecorator(context));
    }

    @Override
    public SnsNotificationDecorator get() {
        return provideDecorator((Context) this.contextProvider.get());
    }
}
