/*
 * Builds the shared-chat data component from a data component, a logger and a profile backfill by
 * delegating to SharedChatModule's companion. A Dagger graph can use it in two ways. It can hold
 * an instance whose get() pulls each dependency from its provider on every call. It can also call
 * the static method directly with values it already has. Both paths end in the same null check, so
 * a null result from the module surfaces as an exception here.
 */
package com.belranix.android.di.sharedchat;

import io.wondrous.sns.chat.data.di.SnsSharedChatDataComponent;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.profile.data.SnsProfileBackfill;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedChatComponentFactory implements Factory {
    private final Provider<SnsDataComponent> dataComponentProvider;
    private final Provider<SnsLogger> loggerProvider;
    private final Provider<SnsProfileBackfill> backfillProvider;

    public SharedChatComponentFactory(Provider<SnsDataComponent> provider, Provider<SnsLogger> provider2, Provider<SnsProfileBackfill> provider3) {
        this.dataComponentProvider = provider;
        this.loggerProvider = provider2;
        this.backfillProvider = provider3;
    }

    public static SharedChatComponentFactory create(Provider<SnsDataComponent> provider, Provider<SnsLogger> provider2, Provider<SnsProfileBackfill> provider3) {
        return new SharedChatComponentFactory(provider, provider2, provider3);
    }

    public static SnsSharedChatDataComponent provideSharedChatDataComponent(SnsDataComponent snsDataComponent, SnsLogger snsLogger, SnsProfileBackfill snsProfileBackfill) {
        // checkNotNullFromProvides throws rather than passing a null component on to injected
        // classes.
        return (SnsSharedChatDataComponent) Preconditions.checkNotNullFromProvides(SharedChatModule.Companion.providesSharedChatDataComponent(snsDataComponent, snsLogger, snsProfileBackfill));
    }

    @Override
    public SnsSharedChatDataComponent get() {
        // Each call fetches fresh values from all three providers. Whether they are reused depends
        // on how those providers were scoped.
        return provideSharedChatDataComponent((SnsDataComponent) this.dataComponentProvider.get(), (SnsLogger) this.loggerProvider.get(), (SnsProfileBackfill) this.backfillProvider.get());
    }
}
