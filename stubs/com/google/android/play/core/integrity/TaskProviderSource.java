// Stand-in for a Play Integrity SDK-internal provider that the code names TaskProviderSource (no such
// public class exists in com.google.android.play:integrity): the object that turns a token request
// into a Task, which in the served library is the IntegrityManager itself
// (IntegrityManager.requestIntegrityToken).
package com.google.android.play.core.integrity;

import javax.inject.Provider;

public final class TaskProviderSource implements Provider<IntegrityManager> {
    private final Provider<? extends IntegrityManager> integrityManager;

    public TaskProviderSource(Provider<? extends IntegrityManager> integrityManager) {
        this.integrityManager = integrityManager;
    }

    @Override
    public IntegrityManager get() {
        return integrityManager.get();
    }
}
