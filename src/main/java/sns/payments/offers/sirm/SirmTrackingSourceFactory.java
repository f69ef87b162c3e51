/*
 * Asks SirmContentModule for the TrackingSource tied to a given fragment, throwing
 * NullPointerException if the module returns null; the class is abstract.
 */
package sns.payments.offers.sirm;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.economy.TrackingSource;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class SirmTrackingSourceFactory implements Factory {
  public static TrackingSource trackingSource(Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(SirmContentModule.INSTANCE.providesTrackingSource(fragment));
  }
}
