/*
 * Calls WebFragmentModule with the activity and the ViewModelFactory, then passes the result
 * through Preconditions.checkNotNullFromProvides. A null from the module therefore throws instead
 * of being returned.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.selvetor.verification.web.di.WebFragmentModule;
import com.selvetor.verification.web.viewmodel.VerificationWebViewModel;
import dagger.internal.Preconditions;

/**
 * The verification web view model, shared by the fragments of one activity.
 */
public final class VerificationWebViewModelHelper {

    private VerificationWebViewModelHelper() {
    }

    public static VerificationWebViewModel create(FragmentActivity activity, ViewModelFactory factory) {
        return Preconditions.checkNotNullFromProvides(WebFragmentModule.providesVerificationWebViewModel(activity, factory));
    }
}
