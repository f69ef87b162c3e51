/*
 * Supplies ViewType for the VIP settings graph by calling the static
 * VipSettings.VipSettingsModule.provideVipSettingViewType. The factory has no state, so one shared
 * instance serves all callers.
 */
package io.wondrous.sns.vipsettings;

import io.wondrous.sns.vipprogress.ViewType;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class VipSettings_VipSettingsModule_ProvideVipSettingViewTypeFactory implements Factory<ViewType> {
  @Override
  public ViewType get() {
    return provideVipSettingViewType();
  }

  public static VipSettings_VipSettingsModule_ProvideVipSettingViewTypeFactory create() {
    // InstanceHolder is loaded only when create() first runs; JVM class initialisation then builds
    // INSTANCE exactly once, even if several threads call create() at the same time.
    return InstanceHolder.INSTANCE;
  }

  public static ViewType provideVipSettingViewType() {
    // A null result from the module method is rejected with an exception, not passed on.
    return Preconditions.checkNotNullFromProvides(VipSettings.VipSettingsModule.provideVipSettingViewType());
  }

  private static final class InstanceHolder {
    private static final VipSettings_VipSettingsModule_ProvideVipSettingViewTypeFactory INSTANCE = new VipSettings_VipSettingsModule_ProvideVipSettingViewTypeFactory();
  }
}
