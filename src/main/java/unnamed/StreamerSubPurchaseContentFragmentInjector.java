/*
 * Fills the subscription purchase content fragment's seven injected fields, one static method per
 * field, each a plain assignment with no checks. These fields are assigned from another package,
 * so the fragment must declare them public. The methods can run in any order.
 */
package unnamed;

import io.wondrous.sns.data.model.AppDefinition;
import sns.payments.purchase.PurchaseFlowFragmentFactory;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.theme.SnsTheme;
import sns.live.subs.purchase.StreamerSubPurchaseArgs;
import sns.live.subs.purchase.StreamerSubPurchaseContentFragment;
import sns.live.subs.purchase.StreamerSubPurchaseContentViewModel;

/**
 * Writes the injected members into a {@link StreamerSubPurchaseContentFragment}.
 */
public final class StreamerSubPurchaseContentFragmentInjector {

    private StreamerSubPurchaseContentFragmentInjector() {
    }

    public static void injectViewModel(StreamerSubPurchaseContentFragment instance, StreamerSubPurchaseContentViewModel value) {
        instance.viewModel = value;
    }

    public static void injectImageLoader(StreamerSubPurchaseContentFragment instance, SnsImageLoader value) {
        instance.imageLoader = value;
    }

    public static void injectTheme(StreamerSubPurchaseContentFragment instance, SnsTheme value) {
        // The theme goes into injectedTheme, not into a field named theme.
        instance.injectedTheme = value;
    }

    public static void injectPurchaseFlowFragmentFactory(StreamerSubPurchaseContentFragment instance, PurchaseFlowFragmentFactory value) {
        // The purchase flow factory is stored in the field purchaseFlowFactory, whose name differs
        // from the method's.
        instance.purchaseFlowFactory = value;
    }

    public static void injectLogger(StreamerSubPurchaseContentFragment instance, SnsLogger value) {
        instance.logger = value;
    }

    public static void injectArgs(StreamerSubPurchaseContentFragment instance, StreamerSubPurchaseArgs value) {
        // The args are injected like any other member, so the field holds them only after this
        // method has run.
        instance.args = value;
    }

    public static void injectAppDefinition(StreamerSubPurchaseContentFragment instance, AppDefinition value) {
        instance.appDefinition = value;
    }
}
