/*
 * Holds a static helper that assigns the given theme to the fragment's injectedTheme field; the
 * class is abstract, so it is not instantiated directly.
 */
package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import sns.live.subs.purchase.StreamerSubPurchaseBottomSheetFragment;
import dagger.MembersInjector;

public abstract class StreamerSubPurchaseInjector implements MembersInjector<StreamerSubPurchaseBottomSheetFragment> {
    public static void injectTheme(StreamerSubPurchaseBottomSheetFragment fragment, SnsTheme injectedTheme) {
        fragment.injectedTheme = injectedTheme;
    }
}
