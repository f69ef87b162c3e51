/*
 * One shared instance returns the view type from VipSettingsModule.provideVipSettingViewType; get
 * and provideViewType make the same call, and the result is not stored.
 */
package sns.vip.settings;

import sns.vip.data.VipViewType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides where the VIP progress is shown for the settings screen.
 */
public final class ProgressSettingsPageDependencyFactory implements Factory<VipViewType> {
  @Override
  public VipViewType get() {
    return provideViewType();
  }

  public static ProgressSettingsPageDependencyFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static VipViewType provideViewType() {
    // A null view type throws here, so the settings screen always receives one.
    return Preconditions.checkNotNullFromProvides(VipSettingsModule.provideVipSettingViewType());
  }

  private static final class InstanceHolder {
    private static final ProgressSettingsPageDependencyFactory INSTANCE = new ProgressSettingsPageDependencyFactory();
  }
}
