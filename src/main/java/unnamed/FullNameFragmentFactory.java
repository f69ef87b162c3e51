/*
 * Injection factory for the full-name profile edit fragment. get pulls a theme from the provider
 * and builds a fragment with it. The static create and newInstance helpers let callers build the
 * factory or the fragment directly.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import javax.inject.Provider;

import sns.profile.edit.modules.SnsProfileEditFullNameFragment;
import dagger.internal.Factory;

public final class FullNameFragmentFactory implements Factory {
    private final Provider<SnsTheme> provider;

    public FullNameFragmentFactory(final Provider<SnsTheme> provider) {
        this.provider = provider;
    }

    @Override
    public SnsProfileEditFullNameFragment get() {
        return newInstance(provider.get());
    }

    public static FullNameFragmentFactory create(final Provider<SnsTheme> provider) {
        return new FullNameFragmentFactory(provider);
    }

    public static SnsProfileEditFullNameFragment newInstance(final SnsTheme theme) {
        return new SnsProfileEditFullNameFragment(theme);
    }
}
