/*
 * Takes the result of a Google Play in-app purchase through logging, server recording and
 * consumption, then tells a GoogleCheckoutListener how it ended. A successful purchase goes to a
 * ConsumePurchaseTask. An already-owned response instead sweeps all pending "inapp" purchases on a
 * worker thread. The sweep records each one with the billing service and consumes only those the
 * server accepts. At the end of the sweep, dismissing the dialog and calling the listener are
 * posted through a Handler to the thread that built the observer.
 */
package com.belranix.android.billing;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.flurv.android.R;
import com.belranix.android.activities.PaymentMethods;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.billing.legacy.BelranixHostBillingClientKt;
import com.belranix.android.billing.util.IabException;
import com.belranix.android.billing.util.IabHelper;
import com.belranix.android.billing.util.IabResult;
import com.belranix.android.billing.util.Inventory;
import com.belranix.android.billing.util.Purchase;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.di.BelranixDi;
import com.belranix.android.utils.datamessages.DataMessageLogger;

import org.json.JSONException;
import org.json.JSONObject;

import sns.payments.google.billing.SnsPurchase;
import sns.payments.purchase.flow.google.utils.TmgPurchaseUtils;

import unnamed.DebugLogger;

/**
 * Observer that handles the onIabPurchaseFinished callback from Google billing
 *
 */
@Deprecated
public class GoogleCheckoutObserver implements IabHelper.OnIabPurchaseFinishedListener {
	/**
	 * Fetched lazily from the app's DI component by getReporter, so building the observer needs no
	 * DI access.
	 */
	private PurchaseReporter reporter;
	private static final boolean debug = false;
	private IabHelper iabHelper;
	private Context context;
	GoogleCheckoutListener listener;
	private Handler handler;

	public GoogleCheckoutObserver(Context context, IabHelper iabHelper, GoogleCheckoutListener listener) {
		this.context = context;
		this.iabHelper = iabHelper;
		this.listener = listener;
		// Handler() binds to the constructing thread's Looper, so the observer must be built on a
		// thread that has one; consumeAllPurchases posts its finish step here.
		handler = new Handler();
	}

	/**
	 * Double-checked creation: the outer null test skips the lock once the reporter is set, and
	 * the inner one stops two threads from both fetching it.
	 */
	private PurchaseReporter getReporter() {
		if (reporter == null) {
			synchronized (this) {
				if (reporter == null) {
					reporter = BelranixDi.from(BelranixApp.getInstance()).appComponent().getPurchaseReporter();
				}
			}
		}
		return reporter;
	}

	private void consumePurchase(Purchase purchase) {
		new ConsumePurchaseTask(context, this).execute(purchase);
	}

	/**
	 * A JSONException only drops the version field, and the event is still sent.
	 */
	private void reportRequestFailure() {
		JSONObject message = DataMessageLogger.createMessage();
		try {
			message.put("in_app_billing_version", 3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DataMessageLogger.sendMessage("temp.androidrev.purchase.request_fail", message.toString());
	}
	
	/**
	 * Runs for every purchase result before it is handled; product_id is null when no Purchase was
	 * passed.
	 */
	private void reportPurchaseResponse(IabResult paramIabResult, Purchase info) {
		JSONObject message = DataMessageLogger.createMessage();
		try {
			message.put("in_app_billing_version", 3);
			message.put("response_code", paramIabResult.getResponse());
			message.put("product_id", info != null ? info.getSku() : null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DataMessageLogger.sendMessage("temp.androidrev.purchase.request_response_code", message.toString());
	}

	/**
	 * Items whose type is not "inapp" finish at once. "inapp" items are consumed first, and the
	 * listener is told inside the consume callback whatever the consume result was.
	 */
	void finishPurchase(final Purchase info, final ProgressDialog progressDialog) {
		// for subscriptions we do not use consume
		if (!"inapp".equals(info.getItemType()) || debug) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (listener != null) {
				listener.onPurchaseFinished();
			}
		} else {
			iabHelper.consumeAsync(info, new IabHelper.OnConsumeFinishedListener() {

				@Override
				public void onConsumeFinished(Purchase purchase, IabResult result) {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					if (listener != null) {
						listener.onPurchaseFinished();
					}
				}
			});
		}
	}

	/**
	 * Shows a non-cancelable wait dialog unless silent. Only when the query returns 0 is each
	 * purchase recorded, and consumed if accepted. A caught exception ends the loop early, but the
	 * finish step is still posted, so onAllPurchasesConsumed fires even after a failure.
	 */
	public void consumeAllPurchases(boolean silent) {
		final ProgressDialog progressDialog = silent ? null : ProgressDialog.show(context, null, context.getString(R.string.wait), true, false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				final Inventory inventory = new Inventory();
				try {
					int result = iabHelper.queryPurchases(inventory, "inapp");
					if (result == 0) {
						for (Purchase p : inventory.getAllPurchases()) {
							// Rejected and TMG purchases stay unconsumed, so a later query returns
							// them again.
							if (recordPurchase(p)) {
								iabHelper.consume(p);
							}
						}
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (IabException e) {
					e.printStackTrace();
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						if (listener != null) {
							listener.onAllPurchasesConsumed();
						}
					}
				});
			}
		}).start();

	}

	/**
	 * Runs synchronously and is called from the worker thread in consumeAllPurchases. Returns true
	 * only when the billing service accepted the transaction; a failed user refresh is logged and
	 * does not change the result.
	 */
	boolean recordPurchase(Purchase info) {
		SnsPurchase snsPurchase = BelranixHostBillingClientKt.toSnsPurchase(info);
		if (TmgPurchaseUtils.getTmgOrderId(snsPurchase) != null) {
			//belongs to TMG packages - not for Belranix
			DebugLogger.info("skoutbilling", "Not processing a TMG purchase: " + snsPurchase);
			return false;
		}

		boolean accepted = DependencyRegistry.getInstance().getBillingService().recordGoogleCheckoutTransaction(info.getSku(), info.getOrderId(), info.getOriginalJson(), info.getSignature());

		if (accepted) {
			try {
				PaymentMethods.updateUserAfterSuccessfulPayment(context);

			} catch (Exception e) {
				DebugLogger.error("skoutbilling", e.getMessage(), e);
			}
			getReporter().reportPurchaseCompleted(info);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Success goes to consumePurchase. Response 7 starts a sweep with a visible dialog and returns
	 * without calling onPurchaseFailed; any other code is logged as a failed request and ends in
	 * onPurchaseFailed.
	 */
	@Override
	public void onIabPurchaseFinished(IabResult paramIabResult, Purchase paramInfo) {
		reportPurchaseResponse(paramIabResult, paramInfo);
		if (paramIabResult.isSuccess()) {
			consumePurchase(paramInfo);
		} else {
			int response = paramIabResult.getResponse();
			// item already owned: consume the pending purchases instead
			if (response == 7) {
				boolean handled = BelranixApp.purchaseCheckInProgress;
				consumeAllPurchases(false);
				return;
			}

			reportRequestFailure();
			if (listener != null) {
				listener.onPurchaseFailed();
			}
		}
	}

	@Deprecated
	public interface GoogleCheckoutListener {
		public void onPurchaseFinished();

		public void onAllPurchasesConsumed();

		public void onPurchaseFailed();
	}
}
