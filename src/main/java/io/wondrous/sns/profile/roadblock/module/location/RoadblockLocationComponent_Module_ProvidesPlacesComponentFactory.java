/*
 * Exposes an SnsPlacesComponent by taking one from the builder-side provider and passing it
 * through RoadblockLocationComponent.Module.providesPlacesComponent. The module's return value is
 * then checked for null.
 */
package io.wondrous.sns.profile.roadblock.module.location;

import io.wondrous.sns.places.SnsPlacesComponent;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class RoadblockLocationComponent_Module_ProvidesPlacesComponentFactory implements Factory<SnsPlacesComponent> {
  /**
   * This is resolved only inside get(), so the upstream component is not requested until something
   * asks for the places component.
   */
  private final Provider<SnsPlacesComponent> builderComponentProvider;

  public RoadblockLocationComponent_Module_ProvidesPlacesComponentFactory(
      Provider<SnsPlacesComponent> builderComponentProvider) {
    this.builderComponentProvider = builderComponentProvider;
  }

  public static RoadblockLocationComponent_Module_ProvidesPlacesComponentFactory create(
      Provider<SnsPlacesComponent> builderComponentProvider) {
    return new RoadblockLocationComponent_Module_ProvidesPlacesComponentFactory(builderComponentProvider);
  }

  public static SnsPlacesComponent providesPlacesComponent(
      SnsPlacesComponent builderComponent) {
    // A null return from the module method throws NullPointerException here.
    return Preconditions.checkNotNull(RoadblockLocationComponent.Module.providesPlacesComponent(builderComponent));
  }

  @Override
  public SnsPlacesComponent get() {
    return providesPlacesComponent(builderComponentProvider.get());
  }
}
