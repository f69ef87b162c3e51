package unnamed;

import io.wondrous.sns.theme.SnsTheme;

import sns.live.subs.purchase.StreamerSubPurchaseBottomSheetFragment;

public abstract class StreamerSubPurchaseInjector implements MembersInjector2<StreamerSubPurchaseBottomSheetFragment> {
    /**
     * Sets the fragment's injectedTheme field directly, replacing any earlier value.
     */
    public static void injectTheme(StreamerSubPurchaseBottomSheetFragment fragment, SnsTheme injectedTheme) {
        fragment.injectedTheme = injectedTheme;
    }
}
