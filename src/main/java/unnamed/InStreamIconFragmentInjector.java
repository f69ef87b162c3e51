/*
 * Assigns dependencies straight to fields of an InStreamIconFragment; each method writes exactly
 * one field, so those fields must be visible to this package.
 */
package unnamed;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.theme.SnsTheme;
import sns.payments.offers.icon.InStreamIconFragment;
import sns.payments.offers.icon.InStreamIconViewModel;

/**
 * Writes the injected members into a {@link InStreamIconFragment}.
 */
public final class InStreamIconFragmentInjector {

    private InStreamIconFragmentInjector() {
    }

    public static void injectViewModel(InStreamIconFragment instance, InStreamIconViewModel value) {
        instance.viewModel = value;
    }

    public static void injectImageLoader(InStreamIconFragment instance, SnsImageLoader value) {
        instance.imageLoader = value;
    }

    public static void injectTheme(InStreamIconFragment instance, SnsTheme value) {
        // The theme is stored in the field internalTheme, not in one named theme.
        instance.internalTheme = value;
    }
}
