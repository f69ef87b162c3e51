/*
 * Static setters that write a view model and a verification manager straight into the fragment's
 * fields. Those fields must be visible from this package, and each call overwrites any value set
 * before.
 */
package unnamed;

import com.selvetor.verification.web.ui.VerificationWebFragment;
import com.selvetor.verification.web.viewmodel.VerificationWebViewModel;
import io.wondrous.sns.verification.VerificationManager;

/**
 * Writes the injected members into a {@link VerificationWebFragment}.
 */
public final class VerificationWebFragmentMembersInjector {

    private VerificationWebFragmentMembersInjector() {
    }

    public static void injectViewModel(VerificationWebFragment instance, VerificationWebViewModel value) {
        instance.viewModel = value;
    }

    public static void injectVerificationManager(VerificationWebFragment instance, VerificationManager value) {
        instance.verificationManager = value;
    }
}
