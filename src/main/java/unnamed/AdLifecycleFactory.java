/*
 * Dagger factory for AdLifecycleUseCase: each get call pulls one instance from each of five
 * providers and passes them, in a fixed order, to TmgAdsModule.INSTANCE.providesAdsLifecycle.
 * create mirrors the constructor. provideAdsLifecycle is the static step that builds the result
 * without a factory instance, so it can also be called with ready-made use cases.
 */
package unnamed;

import com.belranix.android.activityfeatures.adwhirl.AdLifecycleUseCase;
import com.belranix.android.activityfeatures.adwhirl.CcpaOptoutLifecycleUseCase;
import com.belranix.android.activityfeatures.adwhirl.ConfigAdLifecycleUseCase;
import com.belranix.android.activityfeatures.adwhirl.GdprAdsLifecycleUseCase;
import com.belranix.android.activityfeatures.adwhirl.PremiumAdLifecycleUseCase;
import com.belranix.android.activityfeatures.adwhirl.UserLoginAdLifecycleUseCase;
import com.belranix.android.di.TmgAdsModule;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class AdLifecycleFactory implements Factory {
  private final Provider<PremiumAdLifecycleUseCase> premiumProvider;

  private final Provider<UserLoginAdLifecycleUseCase> userLoginProvider;

  private final Provider<ConfigAdLifecycleUseCase> configProvider;

  private final Provider<GdprAdsLifecycleUseCase> gdprProvider;

  private final Provider<CcpaOptoutLifecycleUseCase> ccpaProvider;

  /**
   * Only stores the providers; none is asked for an instance until get runs.
   */
  public AdLifecycleFactory(Provider<PremiumAdLifecycleUseCase> premiumProvider, Provider<UserLoginAdLifecycleUseCase> userLoginProvider, Provider<ConfigAdLifecycleUseCase> configProvider, Provider<GdprAdsLifecycleUseCase> gdprProvider, Provider<CcpaOptoutLifecycleUseCase> ccpaProvider) {
    this.premiumProvider = premiumProvider;
    this.userLoginProvider = userLoginProvider;
    this.configProvider = configProvider;
    this.gdprProvider = gdprProvider;
    this.ccpaProvider = ccpaProvider;
  }

  public static AdLifecycleFactory create(
      Provider<PremiumAdLifecycleUseCase> premiumProvider, Provider<UserLoginAdLifecycleUseCase> userLoginProvider, Provider<ConfigAdLifecycleUseCase> configProvider, Provider<GdprAdsLifecycleUseCase> gdprProvider, Provider<CcpaOptoutLifecycleUseCase> ccpaProvider) {
    return new AdLifecycleFactory(premiumProvider, userLoginProvider, configProvider, gdprProvider, ccpaProvider);
  }

  /**
   * The parameters carry provider names but hold resolved use case instances, and their order must
   * match the module method's.
   */
  public static AdLifecycleUseCase provideAdsLifecycle(
      PremiumAdLifecycleUseCase premiumProvider, UserLoginAdLifecycleUseCase userLoginProvider, ConfigAdLifecycleUseCase configProvider, GdprAdsLifecycleUseCase gdprProvider, CcpaOptoutLifecycleUseCase ccpaProvider) {
    // The module's result is passed through Preconditions.checkNotNull before it is returned.
    return (AdLifecycleUseCase) Preconditions.checkNotNull(TmgAdsModule.INSTANCE.providesAdsLifecycle(premiumProvider, userLoginProvider, configProvider, gdprProvider, ccpaProvider));
  }

  @Override
  public AdLifecycleUseCase get() {
    // Every call asks all five providers again and runs the module method anew.
    return provideAdsLifecycle(premiumProvider.get(), userLoginProvider.get(), configProvider.get(), gdprProvider.get(), ccpaProvider.get());
  }
}
