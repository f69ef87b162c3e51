/*
 * Injector bound to one GenericLivePreviewFragment. inject casts its target to that type and hands
 * both the bound fragment and the target to GenericLivePreviewFragment.injectFragment; andThen
 * chains another injector through SnsInjectors.combine.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.livepreview.generic.GenericLivePreviewFragment;

public final class GenericLivePreviewInjector implements SnsInjector {
    public final GenericLivePreviewFragment fragment;

    @Override
    public SnsInjector andThen(SnsInjector snsInjector) {
        return SnsInjectors.combine(this, snsInjector);
    }

    public GenericLivePreviewInjector(GenericLivePreviewFragment genericLivePreviewFragment) {
        this.fragment = genericLivePreviewFragment;
    }

    @Override
    public final void inject(Object obj) {
        // A target of any other type fails the cast with ClassCastException.
        GenericLivePreviewFragment.injectFragment(this.fragment, (GenericLivePreviewFragment) obj);
    }
}
