/*
 * Dagger factory. get() takes a fragment from the provider and passes it to
 * providesVerificationFlowType. That method delegates to WebFragmentModule and passes the result
 * through Preconditions.checkNotNullFromProvides, so a null from the module throws instead of
 * being injected.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.selvetor.verification.model.VerificationFlowType;
import com.selvetor.verification.web.di.WebFragmentModule;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Provides the verification flow type written in the fragment's arguments.
 */
public final class VerificationFlowTypeFactory implements Factory<VerificationFlowType> {
    private final Provider<Fragment> fragmentProvider;

    public VerificationFlowTypeFactory(Provider<Fragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    public static VerificationFlowTypeFactory create(Provider<Fragment> fragmentProvider) {
        return new VerificationFlowTypeFactory(fragmentProvider);
    }

    /**
     * With this static form, code that already holds a fragment gets the same checked value
     * without a provider.
     */
    public static VerificationFlowType providesVerificationFlowType(Fragment fragment) {
        return Preconditions.checkNotNullFromProvides(WebFragmentModule.providesVerificationFlowType(fragment));
    }

    @Override
    public VerificationFlowType get() {
        return providesVerificationFlowType(fragmentProvider.get());
    }
}
