/*
 * Dagger members-injection helper whose static method assigns the view model directly to the
 * fragment's sirmViewModel field.
 */
package unnamed;

import sns.payments.offers.sirm.SirmContentFragment;
import sns.payments.offers.sirm.SirmContentViewModel;
import dagger.MembersInjector;

public abstract class SirmContentFragmentInjector implements MembersInjector {

    public static void injectSirmViewModel(SirmContentFragment fragment, SirmContentViewModel sirmViewModel) {
        fragment.sirmViewModel = sirmViewModel;
    }
}
