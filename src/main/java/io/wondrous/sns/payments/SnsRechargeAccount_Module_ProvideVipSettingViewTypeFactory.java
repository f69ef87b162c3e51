/*
 * Supplies the VIP settings view type from SnsRechargeAccount.Module to Dagger. The factory has no
 * state, so create always returns one shared instance. get() and the static method both go through
 * the module call and a null check.
 */
package io.wondrous.sns.payments;

import sns.vip.data.VipViewType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SnsRechargeAccount_Module_ProvideVipSettingViewTypeFactory implements Factory<VipViewType> {
  @Override
  public VipViewType get() {
    return provideVipSettingViewType();
  }

  public static SnsRechargeAccount_Module_ProvideVipSettingViewTypeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VipViewType provideVipSettingViewType() {
    VipViewType type = SnsRechargeAccount.Module.provideVipSettingViewType();
    // If the module returns null, this throws a NullPointerException with the given message
    // instead of passing null on.
    Preconditions.checkNotNull(type, "Cannot return null from a non-@Nullable @Provides method");
    return (VipViewType) type;
  }

  // Holder class idiom: the JVM builds INSTANCE the first time create touches this class, exactly
  // once and thread safely, without explicit locking.
  private static final class InstanceHolder {
    private static final SnsRechargeAccount_Module_ProvideVipSettingViewTypeFactory INSTANCE = new SnsRechargeAccount_Module_ProvideVipSettingViewTypeFactory();
  }
}
