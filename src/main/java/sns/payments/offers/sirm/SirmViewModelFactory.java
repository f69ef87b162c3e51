/*
 * Asks SirmContentModule for the Sirm content view model for a given fragment and
 * ViewModelFactory, and throws NullPointerException if the module returns null; the class is
 * abstract.
 */
package sns.payments.offers.sirm;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import unnamed.ViewModelFactory;

public abstract class SirmViewModelFactory implements Factory {
  public static SirmContentViewModel viewModel(Fragment fragment,
      ViewModelFactory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(SirmContentModule.INSTANCE.providesViewModel(fragment, viewModelFactory));
  }
}
