// Stand-in for a Play Integrity SDK-internal provider that the code names IntegrityManagerSource (no
// such public class exists in com.google.android.play:integrity). It hands on to the served
// library: get() returns IntegrityManagerFactory.create(context).
package com.google.android.play.core.integrity;

import android.content.Context;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class IntegrityManagerSource implements Provider<IntegrityManager> {
    private final Provider<? extends Context> context;
    private final Provider<? extends Executor> executor;

    public IntegrityManagerSource(Provider<? extends Context> context, Provider<? extends Executor> executor) {
        this.context = context;
        this.executor = executor;
    }

    @Override
    public IntegrityManager get() {
        return IntegrityManagerFactory.create(context.get());
    }
}
