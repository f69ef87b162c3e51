/*
 * Writes injected members into a MyStreamerSubscriptionsFragment by assigning each field directly.
 * The three setters are independent, and any of them can run in any order.
 */
package unnamed;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.theme.SnsTheme;
import sns.live.subs.subscriptions.MyStreamerSubscriptionsFragment;
import sns.live.subs.subscriptions.MyStreamerSubscriptionsViewModel;

/**
 * Writes the injected members into a {@link MyStreamerSubscriptionsFragment}.
 */
public final class MyStreamerSubscriptionsFragmentInjector {

    private MyStreamerSubscriptionsFragmentInjector() {
    }

    /**
     * The value is stored in the fragment's viewModel field.
     */
    public static void injectViewModel(MyStreamerSubscriptionsFragment instance, MyStreamerSubscriptionsViewModel value) {
        instance.viewModel = value;
    }

    /**
     * Stored as injectedTheme.
     */
    public static void injectTheme(MyStreamerSubscriptionsFragment instance, SnsTheme value) {
        instance.injectedTheme = value;
    }

    public static void injectImageLoader(MyStreamerSubscriptionsFragment instance, SnsImageLoader value) {
        instance.imageLoader = value;
    }
}
