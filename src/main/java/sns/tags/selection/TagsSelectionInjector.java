/*
 * Adapts a TagsSelectionFragment to SnsInjector: inject passes the stored fragment and its
 * argument to TagsSelectionFragment$injector$2.injectFragment, and andThen chains another injector
 * through InjectorChain.
 */
package sns.tags.selection;

import io.wondrous.sns.di.SnsInjector;

import unnamed.InjectorChain;

public final class TagsSelectionInjector implements SnsInjector {
    public final TagsSelectionFragment fragment;

    public TagsSelectionInjector(TagsSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override // io.wondrous.sns.di.SnsInjector
    public SnsInjector andThen(SnsInjector injector) {
        return InjectorChain.combine(this, injector);
    }

    @Override // io.wondrous.sns.di.SnsInjector
    public final void inject(Object obj) {
        // The cast throws ClassCastException when given anything other than a
        // TagsSelectionFragment.
        TagsSelectionFragment$injector$2.injectFragment(this.fragment, (TagsSelectionFragment) obj);
    }
}
