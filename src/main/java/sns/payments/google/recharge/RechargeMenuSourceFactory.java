/*
 * Gets the RechargeMenuSource for a fragment from GoogleRechargeMenuModule and throws
 * NullPointerException if the module yields null. The class only carries this static method.
 */
package sns.payments.google.recharge;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.economy.RechargeMenuSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RechargeMenuSourceFactory implements Factory<RechargeMenuSource> {
  public static RechargeMenuSource provideSource(Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(GoogleRechargeMenuModule.INSTANCE.providesSource(fragment));
  }
}
