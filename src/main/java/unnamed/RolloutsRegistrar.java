/*
 * Registers a Crashlytics listener for Remote Config rollouts. registerRolloutsListener builds the
 * listener from the user metadata and passes whenAvailable a callback that registers it with the
 * provided RemoteConfigConnector under the "firebase" key.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;

/**
 * Registers a {@link CrashlyticsRemoteConfigListener} for rollouts once the deferred remote config dependency is available.
 */
public class RolloutsRegistrar {

    private final DeferredRemoteConfig deferredProvider;

    public RolloutsRegistrar(final DeferredRemoteConfig provider) {
        this.deferredProvider = provider;
    }

    private static void registerSubscriber(final CrashlyticsRemoteConfigListener listener, final InstanceProvider provider) {
        final RemoteConfigConnector remoteConfig = (RemoteConfigConnector) provider.get();
        remoteConfig.registerRolloutsSubscriber("firebase", listener);
        CrashlyticsLogger.getLogger().debug("Registering RemoteConfig Rollouts subscriber");
    }

    public void registerRolloutsListener(final UserMetadata userMetadata) {
        // A null userMetadata only logs a warning; nothing is registered and no callback is
        // queued.
        if (userMetadata == null) {
            CrashlyticsLogger.getLogger().warn("Didn't successfully register with UserMetadata for rollouts listener");
            return;
        }

        // The listener is built now, before the dependency is available, and the callback captures
        // it.
        final CrashlyticsRemoteConfigListener listener = new CrashlyticsRemoteConfigListener(userMetadata);
        deferredProvider.whenAvailable(provider -> registerSubscriber(listener, provider));
    }
}
