/*
 * Dagger factory for the payments Fragment, shared as one lazily created instance. Every get asks
 * ActivityProvides for the fragment and rejects a null result with NullPointerException.
 */
package sns.payments.google.recharge;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentProvider implements Factory {
  @Override
  public Fragment get() {
    return provideGooglePaymentsFragment();
  }

  public static FragmentProvider getInstance() {
    return InstanceHolder.getInstance();
  }

  public static Fragment provideGooglePaymentsFragment() {
    return Preconditions.checkNotNullFromProvides(GoogleRechargeComponent.ActivityProvides.providesGooglePaymentsFragment());
  }

  /**
   * The holder class delays creating the shared instance until getInstance is first called. JVM
   * class initialization runs that creation only once, even when several threads make the first
   * call at the same time.
   */
  private static final class InstanceHolder {
    private static final FragmentProvider INSTANCE = new FragmentProvider();

    static FragmentProvider getInstance() {
      return INSTANCE;
    }
  }
}
