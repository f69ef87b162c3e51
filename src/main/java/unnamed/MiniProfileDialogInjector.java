package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.miniprofile.MiniProfileDialogFragment;

/**
 * Injects a {@link MiniProfileDialogFragment} through the mini profile component of the fragment's
 * SnsFragmentComponent.
 */
public final class MiniProfileDialogInjector implements SnsInjector<MiniProfileDialogFragment> {
    private final MiniProfileDialogFragment fragment;

    public MiniProfileDialogInjector(MiniProfileDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void inject(MiniProfileDialogFragment target) {
        fragment.fragmentComponent().miniProfileComponent().inject(target);
    }
}
