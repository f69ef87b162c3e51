/*
 * Asks ModalContentModule for the modal content view model for a given fragment and
 * ViewModelFactory, and throws NullPointerException if the module returns null; the class is
 * abstract.
 */
package sns.payments.offers.modal;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import unnamed.ViewModelFactory;

public abstract class ModalContentViewModelFactory implements Factory {
  public static ModalContentViewModel viewModel(Fragment fragment,
      ViewModelFactory viewModelFactory) {
    return Preconditions.checkNotNullFromProvides(ModalContentModule.INSTANCE.providesViewModel(fragment, viewModelFactory));
  }
}
