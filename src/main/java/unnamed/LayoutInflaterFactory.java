/*
 * Provider that hands out the LayoutInflater built by a LayoutContext, passing it through
 * ProviderChecks.checkNotNull. get delegates to the static provideLayoutInflater, so callers
 * without an instance can use the same path.
 */
package unnamed;

import android.view.LayoutInflater;

import javax.inject.Provider;

public final class LayoutInflaterFactory implements Provider {
    private final LayoutContext module;

    public LayoutInflaterFactory(LayoutContext layoutContext) {
        this.module = layoutContext;
    }

    public static LayoutInflaterFactory create(LayoutContext layoutContext) {
        return new LayoutInflaterFactory(layoutContext);
    }

    public static LayoutInflater provideLayoutInflater(LayoutContext layoutContext) {
        return (LayoutInflater) ProviderChecks.checkNotNull(layoutContext.createLayoutInflater());
    }

    @Override
    public LayoutInflater get() {
        return provideLayoutInflater(this.module);
    }
}
