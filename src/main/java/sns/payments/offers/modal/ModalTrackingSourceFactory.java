/*
 * Asks ModalContentModule for the TrackingSource tied to a given fragment, throwing
 * NullPointerException if the module returns null; the class is abstract.
 */
package sns.payments.offers.modal;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.economy.TrackingSource;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ModalTrackingSourceFactory implements Factory {
  public static TrackingSource trackingSource(Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(ModalContentModule.INSTANCE.providesTrackingSource(fragment));
  }
}
