/*
 * Supplies the application LifecycleOwner from TmgDataModule. With no inputs, one shared factory
 * instance serves all callers, and each get() asks the module again.
 */
package io.wondrous.sns.data.di;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvidesApplicationLifecycleOwnerFactory implements Factory {
  @Override
  public LifecycleOwner get() {
    return providesApplicationLifecycleOwner();
  }

  public static TmgDataModule_ProvidesApplicationLifecycleOwnerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LifecycleOwner providesApplicationLifecycleOwner() {
    // Throws a NullPointerException if the module returns null, so consumers never receive a null
    // owner.
    return (LifecycleOwner) Preconditions.checkNotNull(TmgDataModule.providesApplicationLifecycleOwner());
  }

  private static final class InstanceHolder {
    private static final TmgDataModule_ProvidesApplicationLifecycleOwnerFactory INSTANCE = new TmgDataModule_ProvidesApplicationLifecycleOwnerFactory();
  }
}
