/*
 * One shared instance returns the view type from
 * VipProgressPanelModule.INSTANCE.provideVipViewType; get and provideViewType make the same call
 * each time.
 */
package sns.vip.progress;

import sns.vip.data.VipViewType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides where the VIP progress is shown for the progress screen.
 */
public final class ProgressDependencyFactory implements Factory<VipViewType> {
  @Override
  public VipViewType get() {
    return provideViewType();
  }

  public static ProgressDependencyFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static VipViewType provideViewType() {
    // Null from the module throws here, so injected code always gets a non-null VipViewType.
    return Preconditions.checkNotNullFromProvides(VipProgressPanelModule.INSTANCE.provideVipViewType());
  }

  private static final class InstanceHolder {
    private static final ProgressDependencyFactory INSTANCE = new ProgressDependencyFactory();
  }
}
