/*
 * Obtains a VipProgressViewModel for Dagger by passing a Fragment and a typed ViewModelFactory to
 * SnsRechargeAccount.Module.providesVipProgressViewModel. create stores both providers in a new
 * factory. get() reads the fragment provider before the factory provider and forwards both to the
 * static method, which rejects a null result.
 */
package io.wondrous.sns.payments;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import sns.vip.progress.VipProgressViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SnsRechargeAccount_Module_ProvidesVipProgressViewModelFactory implements Factory<VipProgressViewModel> {
  // The fragment the view model is obtained for, read fresh on each get().
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<VipProgressViewModel>> factoryProvider;

  public SnsRechargeAccount_Module_ProvidesVipProgressViewModelFactory(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<VipProgressViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VipProgressViewModel get() {
    // Both providers are read on every call. Whether the model returned is new or reused depends
    // on the module method, not on this factory.
    return providesVipProgressViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsRechargeAccount_Module_ProvidesVipProgressViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<VipProgressViewModel>> factoryProvider) {
    return new SnsRechargeAccount_Module_ProvidesVipProgressViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static VipProgressViewModel providesVipProgressViewModel(Fragment fragment,
      ViewModelFactory<VipProgressViewModel> factory) {
    VipProgressViewModel model = SnsRechargeAccount.Module.providesVipProgressViewModel(fragment, factory);
    // Throws a NullPointerException with this message if the module returned null, so callers
    // never receive null.
    Preconditions.checkNotNull(model, "Cannot return null from a non-@Nullable @Provides method");
    return (VipProgressViewModel) model;
  }
}
