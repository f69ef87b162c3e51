/*
 * Supplies an androidx LifecycleOwner from
 * TmgDataModule.Companion.providesApplicationLifecycleOwner, which needs no inputs. On every
 * get(), the module's result is null-checked and then returned.
 */
package io.wondrous.sns.data.di;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_Companion_ProvidesApplicationLifecycleOwnerFactory
    implements Factory<LifecycleOwner> {
  @Override
  public LifecycleOwner get() {
    return providesApplicationLifecycleOwner();
  }

  public static TmgDataModule_Companion_ProvidesApplicationLifecycleOwnerFactory create() {
    // Shares one stateless factory, created lazily by the holder class on the first create() call.
    return InstanceHolder.INSTANCE;
  }

  public static LifecycleOwner providesApplicationLifecycleOwner() {
    return Preconditions.checkNotNull(
        TmgDataModule.Companion.providesApplicationLifecycleOwner());
  }

  private static final class InstanceHolder {
    private static final TmgDataModule_Companion_ProvidesApplicationLifecycleOwnerFactory INSTANCE =
        new TmgDataModule_Companion_ProvidesApplicationLifecycleOwnerFactory();
  }
}
