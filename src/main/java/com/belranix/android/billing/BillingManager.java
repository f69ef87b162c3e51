/*
 * Completes in-app purchases through IabHelper and reports the outcome to a PurchaseListener.
 * onIabPurchaseFinished is the purchase callback: success hands the purchase to
 * ConsumePurchaseTask, response code 7 starts a sweep, and any other code logs and reports
 * failure. The sweep in consumeAllPurchases queries owned purchases on a background thread,
 * consumes those that verifyAndConsume accepts, then posts completion to mainHandler.
 * finishPurchase consumes inapp and subs purchases before notifying. The listener may be null and
 * is checked before every call.
 */
package com.belranix.android.billing;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.belranix.android.activities.PaymentMethods;
import com.belranix.android.billing.legacy.BelranixHostBillingClientKt;
import com.belranix.android.billing.util.IabException;
import com.belranix.android.billing.util.IabHelper;
import com.belranix.android.billing.util.IabResult;
import com.belranix.android.billing.util.Inventory;
import com.belranix.android.billing.util.Purchase;
import com.belranix.android.dependencies.DependencyRegistry;

import org.json.JSONException;
import org.json.JSONObject;

import belranix.res.R;

import sns.payments.google.billing.SnsPurchase;
import sns.payments.purchase.flow.google.utils.TmgPurchaseUtils;

import unnamed.AnalyticsMessages;
import unnamed.AppLog;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.di.BelranixDi;

public class BillingManager implements IabHelper.OnIabPurchaseFinishedListener {

	/**
	 * When true, finishPurchase skips consuming and notifies at once.
	 */
	private static final boolean DEBUG = false;
	private Context context;
	PurchaseListener listener;
	private IabHelper iabHelper;
	private PurchaseReporter purchaseRecorder;
	/**
	 * Created with the no-argument Handler constructor, so it binds to the constructing thread's
	 * Looper; that thread must have one, and sweep completion runs there.
	 */
	private Handler mainHandler;

	public BillingManager(Context c, IabHelper helper, PurchaseListener l){;
		this.context = c;
		iabHelper = helper;
		this.listener = l;
		this.mainHandler = new Handler();
	}

	/**
	 * Fetched lazily from the DI graph with double-checked locking, on the first verified
	 * purchase.
	 */
	private PurchaseReporter getPurchaseRecorder() {
		if (purchaseRecorder == null){
			synchronized (this){
				if (purchaseRecorder == null) {
					purchaseRecorder = BelranixDi.from(BelranixApp.getInstance()).appComponent().getPurchaseReporter();
				}
			}
		}
		return purchaseRecorder;
	}

	private void consumePurchase(Purchase p) {
		ConsumePurchaseTask task = new ConsumePurchaseTask(context, this);
		task.execute(p);
	}

	private void logRequestFailure() {
		JSONObject params = AnalyticsMessages.createBaseObject();
		try {
			params.put("in_app_billing_version", 3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AnalyticsMessages.sendMessage("temp.androidrev.purchase.request_fail", params.toString());
	}

	private void logPurchaseResponse(IabResult result, Purchase info) {
		JSONObject params = AnalyticsMessages.createBaseObject();
		try {
			params.put("in_app_billing_version", 3);
			params.put("response_code", result.getResponse());
			// product_id is sent as null when no purchase came back.
			params.put("product_id", info != null ? info.getSku() : null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AnalyticsMessages.sendMessage("temp.androidrev.purchase.request_response_code", params.toString());
	}

	void finishPurchase(Purchase purchase, final ProgressDialog progressDialog) {
		// inapp and subs purchases are consumed asynchronously and notify only in the consume
		// callback; other item types notify immediately. The consume result is not inspected.
		if (!(("inapp".equals(purchase.getItemType()) || "subs".equals(purchase.getItemType())) && !DEBUG)) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (listener != null) {
				listener.onPurchaseFinished();
			}
		} else {
			iabHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
				@Override
				public void onConsumeFinished(Purchase purchase, IabResult result2) {
					if (progressDialog != null){
						progressDialog.dismiss();
					}
					if (listener != null){
						listener.onPurchaseFinished();
					}
				}
			});
		}
	}

	public void consumeAllPurchases(boolean background) {

		// A background sweep shows no dialog; otherwise an indeterminate, non-cancelable wait
		// dialog stays up until the post below.
		final ProgressDialog waitDialog;
		if (background) {
			waitDialog = null;
		} else {
			waitDialog = ProgressDialog.show(context, null, context.getString(R.string.wait), true, false);
		}

		new Thread(new Runnable() {
			public void run() {
				Inventory retryInventory = new Inventory();
				try {
					// Only inapp purchases are queried, and the loop runs only when the response
					// is 0.
					int response = iabHelper.queryPurchases(retryInventory, "inapp");
					if (response == 0) {
						for (Purchase purchase : retryInventory.getAllPurchases()) {
							// Purchases that fail verification, or TMG orders, are left
							// unconsumed.
							if (verifyAndConsume(purchase)) {
								iabHelper.consume(purchase);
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
				mainHandler.post(new Runnable() {
					public void run() {
						if (waitDialog != null){
							waitDialog.dismiss();
						}
						if (listener != null){
							listener.onAllPurchasesConsumed();
						}
					}
				});
			}

		}).start();

	}

	/**
	 * Returns true only for a non-TMG purchase that the billing service verifies. In that case it
	 * refreshes the user, logging but not rethrowing any error, and reports the purchase; the
	 * caller then consumes it.
	 */
	boolean verifyAndConsume(Purchase purchase) {
		SnsPurchase snsPurchase = BelranixHostBillingClientKt.toSnsPurchase(purchase);
		if (TmgPurchaseUtils.getTmgOrderId(snsPurchase) != null) {
			AppLog.debug("skoutbilling", "Not processing a TMG purchase: " + snsPurchase);
			return false;
		}

		if (DependencyRegistry.getInstance().getBillingService().verifyPurchase(purchase.getSku(), purchase.getOrderId(), purchase.getOriginalJson(), purchase.getSignature())) {
			try {
				PaymentMethods.updateUserAfterSuccessfulPayment(context);
			} catch (Exception e) {
				AppLog.logError("skoutbilling", e.getMessage(), e);
			}
			getPurchaseRecorder().reportPurchaseCompleted(purchase);
			return true;
		} else {

			return false;
		}
	}

	/**
	 * Callbacks for a single purchase completing, a sweep completing, and a purchase failing.
	 */
	public interface PurchaseListener {
		public void onPurchaseFinished();
		public void onAllPurchasesConsumed();
		public void onPurchaseFailed();
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info) {
		logPurchaseResponse(result, info);
		if (result.isSuccess()) {
			consumePurchase(info);
		} else {
			// Code 7 does not report failure; instead it runs a foreground sweep, which ends in
			// onAllPurchasesConsumed.
			if (result.getResponse() == 7) { 
				String tag = BelranixApp.TAG;
				consumeAllPurchases(false);
			} else {
				logRequestFailure();
				if (listener != null){
					listener.onPurchaseFailed();
				}
			}
		}
	}
}
