/*
 * Assigns each collaborator of a GooglePaymentsFragment directly to its field, one static method
 * per field, in the shape of a Dagger MembersInjector. Each method overwrites its field without
 * any check, so a null argument leaves the field null, and calling a method twice keeps only the
 * last value. Nothing here sets the calls in any order.
 */
package unnamed;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.logger.SnsLogger;

import sns.economy.currency.CurrencyNameProvider;
import sns.payments.google.recharge.GooglePaymentsFragment;
import sns.payments.google.recharge.GooglePaymentsViewModel;
import sns.payments.purchase.PurchaseFlowFragmentFactory;
import dagger.MembersInjector;

public abstract class GooglePaymentsInjector implements MembersInjector {

	public static void injectLogger(GooglePaymentsFragment target, SnsLogger logger) {
		target.logger = logger;

	}

	public static void injectCurrencyNameProvider(GooglePaymentsFragment target, CurrencyNameProvider currencyNameProvider) {
		target.currencyNameProvider = currencyNameProvider;

	}

	public static void injectImageLoader(GooglePaymentsFragment target, SnsImageLoader imageLoader) {
		target.imageLoader = imageLoader;

	}

	public static void injectPurchaseFlowFactory(GooglePaymentsFragment target, PurchaseFlowFragmentFactory purchaseFlowFactory) {
		target.purchaseFlowFactory = purchaseFlowFactory;

	}

	public static void injectViewModel(GooglePaymentsFragment target, GooglePaymentsViewModel viewModel) {
		target.viewModel = viewModel;

	}
}
