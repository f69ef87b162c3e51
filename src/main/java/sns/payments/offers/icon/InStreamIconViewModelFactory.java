/*
 * Asks InStreamIconModule for the in-stream icon view model for a given fragment and
 * ViewModelFactory, and throws NullPointerException if the module returns null; the class offers
 * only this static call.
 */
package sns.payments.offers.icon;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import unnamed.ViewModelFactory;

public abstract class InStreamIconViewModelFactory implements Factory {
  public static InStreamIconViewModel inStreamViewModel(Fragment fragment,
      ViewModelFactory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(InStreamIconModule.INSTANCE.providesInStreamViewModel(fragment, viewModelFactory));
  }
}
