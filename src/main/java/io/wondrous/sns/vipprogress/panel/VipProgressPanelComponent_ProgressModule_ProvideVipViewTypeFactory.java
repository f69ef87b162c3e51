/*
 * Supplies the ViewType for the VIP progress panel graph by calling provideVipViewType on the
 * ProgressModule instance passed in at construction. Each get() asks the module again rather than
 * caching the result.
 */
package io.wondrous.sns.vipprogress.panel;

import io.wondrous.sns.vipprogress.ViewType;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class VipProgressPanelComponent_ProgressModule_ProvideVipViewTypeFactory implements Factory<ViewType> {
  private final VipProgressPanelComponent.ProgressModule module;

  public VipProgressPanelComponent_ProgressModule_ProvideVipViewTypeFactory(
      VipProgressPanelComponent.ProgressModule module) {
    this.module = module;
  }

  @Override
  public ViewType get() {
    return provideVipViewType(module);
  }

  public static VipProgressPanelComponent_ProgressModule_ProvideVipViewTypeFactory create(
      VipProgressPanelComponent.ProgressModule module) {
    return new VipProgressPanelComponent_ProgressModule_ProvideVipViewTypeFactory(module);
  }

  public static ViewType provideVipViewType(VipProgressPanelComponent.ProgressModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so a null ViewType never enters
    // the graph from here.
    return Preconditions.checkNotNullFromProvides(instance.provideVipViewType());
  }
}
