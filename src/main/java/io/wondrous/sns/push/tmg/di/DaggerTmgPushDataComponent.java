/*
 * Wires the TMG push data component. The builder requires the API library, a device-id source and
 * an app name, and build() rejects a missing one. The token registry is created lazily on the
 * first tokenRegistry() call and then reused, and it captures the notifications and user APIs at
 * that moment. events() builds a new tracker on every call from the current notifications API.
 */
package io.wondrous.sns.push.tmg.di;

import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.push.tmg.TmgPushEventTracker;
import io.wondrous.sns.push.tmg.TmgPushTokenRegistry;
import io.wondrous.sns.push.token.DeviceIdSource;
import io.wondrous.sns.push.token.SnsPushTokenRegistry;
import io.wondrous.sns.push.tracking.SnsPushEventTracker;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * The device's registration with the TMG push proxy (see {@link TmgPushDataComponent}): the push
 * event tracker, and the token registry, a singleton of the component.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerTmgPushDataComponent {
  private DaggerTmgPushDataComponent() {
  }

  public static TmgPushDataComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder extends TmgPushDataComponent.Builder {
    private TmgApiLibrary tmgApi;

    private DeviceIdSource deviceIdSource;

    private String appName;

    @Override
    public Builder tmgApi(TmgApiLibrary api) {
      this.tmgApi = Preconditions.checkNotNull(api);
      return this;
    }

    @Override
    public Builder deviceIdSource(DeviceIdSource source) {
      this.deviceIdSource = Preconditions.checkNotNull(source);
      return this;
    }

    @Override
    public Builder appName(String appName) {
      this.appName = Preconditions.checkNotNull(appName);
      return this;
    }

    @Override
    public TmgPushDataComponent build() {
      Preconditions.checkBuilderRequirement(tmgApi, TmgApiLibrary.class);
      Preconditions.checkBuilderRequirement(deviceIdSource, DeviceIdSource.class);
      // The app name is required even though it is a plain String; skipping appName() makes
      // build() throw IllegalStateException.
      Preconditions.checkBuilderRequirement(appName, String.class);
      return new TmgPushDataComponentImpl(tmgApi, deviceIdSource, appName);
    }
  }

  private static final class TmgPushDataComponentImpl implements TmgPushDataComponent {
    /**
     * Only the API library is kept as a field, for events(); the device-id source and app name
     * live solely inside the registry lambda.
     */
    private final TmgApiLibrary tmgApi;

    private final Provider<TmgPushTokenRegistry> tmgPushTokenRegistryProvider;

    private TmgPushDataComponentImpl(TmgApiLibrary tmgApiParam, DeviceIdSource deviceIdSourceParam,
        String appNameParam) {
      this.tmgApi = tmgApiParam;
      // DoubleCheck.provider runs this lambda at most once, on the first get(), using
      // double-checked locking, so concurrent first calls still share one registry.
      // checkNotNullFromComponent throws NullPointerException if notificationsApi() or userApi()
      // returns null.
      this.tmgPushTokenRegistryProvider = DoubleCheck.provider(() -> new TmgPushTokenRegistry(
          Preconditions.checkNotNullFromComponent(tmgApiParam.notificationsApi()), appNameParam,
          deviceIdSourceParam, Preconditions.checkNotNullFromComponent(tmgApiParam.userApi())));
    }

    @Override
    public SnsPushEventTracker events() {
      // A new tracker is created on every call, and notificationsApi() is asked again each time
      // and checked for null.
      return new TmgPushEventTracker(Preconditions.checkNotNullFromComponent(tmgApi.notificationsApi()));
    }

    @Override
    public SnsPushTokenRegistry tokenRegistry() {
      return tmgPushTokenRegistryProvider.get();
    }
  }
}
