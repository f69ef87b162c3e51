/*
 * Gives Dagger a static hook that stores the supplied DeactivateAccountReasonViewModel in the
 * fragment's viewModel field, replacing any earlier value.
 */
package unnamed;

import com.belranix.android.account.deactivate.reason.DeactivateAccountReasonFragment;
import com.belranix.android.account.deactivate.reason.DeactivateAccountReasonViewModel;

import dagger.MembersInjector;

public abstract class DeactivateAccountReasonFragmentMembersInjector implements MembersInjector {
  public static void injectViewModel(DeactivateAccountReasonFragment fragment, DeactivateAccountReasonViewModel viewModel) {
    fragment.viewModel = viewModel;
  }
}
