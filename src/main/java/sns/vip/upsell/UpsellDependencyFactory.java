/*
 * One shared instance returns the view type from VipUpsellModule.INSTANCE.provideVipViewType; get
 * and provideViewType make the same call each time.
 */
package sns.vip.upsell;

import sns.vip.data.VipViewType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides where the VIP progress is shown for the upsell screen.
 */
public final class UpsellDependencyFactory implements Factory<VipViewType> {
  @Override
  public VipViewType get() {
    return provideViewType();
  }

  public static UpsellDependencyFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static VipViewType provideViewType() {
    // A null view type throws here, so the upsell screen always gets one.
    return Preconditions.checkNotNullFromProvides(VipUpsellModule.INSTANCE.provideVipViewType());
  }

  private static final class InstanceHolder {
    private static final UpsellDependencyFactory INSTANCE = new UpsellDependencyFactory();
  }
}
