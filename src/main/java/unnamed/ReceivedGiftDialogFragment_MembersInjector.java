/*
 * Static setters that write each injected dependency straight into a field of a
 * ReceivedGiftDialogFragment; they assign without checks, so a null argument leaves the field
 * null.
 */
package unnamed;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.theme.SnsTheme;

import sns.bingo.receivedgift.ReceivedGiftDialogFragment;
import sns.bingo.receivedgift.ReceivedGiftViewModel;

/**
 * Writes the injected image loader, view model and theme into a
 * {@link ReceivedGiftDialogFragment}.
 */
public final class ReceivedGiftDialogFragment_MembersInjector {

    /**
     * Only static members, so it is never instantiated.
     */
    private ReceivedGiftDialogFragment_MembersInjector() {
    }

    public static void injectImageLoader(ReceivedGiftDialogFragment instance, SnsImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectViewModel(ReceivedGiftDialogFragment instance, ReceivedGiftViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    /**
     * Stores into injectedTheme, not into a field named after the method.
     */
    public static void injectTheme(ReceivedGiftDialogFragment instance, SnsTheme theme) {
        instance.injectedTheme = theme;
    }
}
