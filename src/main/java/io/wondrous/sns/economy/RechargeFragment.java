package io.wondrous.sns.economy;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.model.PaymentProduct;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.logger.SnsLogger;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The recharge menu of Google Play's in-app billing: the catalog's products, bought through the
 * billing service this fragment binds while started. The subclass talks to that service: it makes
 * the buy request of a product and lists the purchases already made, and is told when a purchase
 * completes or fails.
 */
public abstract class RechargeFragment extends RechargeLegacyFragmentAbs implements ServiceConnection {

    private static final String BILLING_SERVICE_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String BILLING_SERVICE_PACKAGE = "com.android.vending";
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String KEY_BUY_INTENT = "BUY_INTENT";
    private static final String KEY_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String KEY_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String KEY_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String KEY_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    private static final String KEY_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    private static final int REQUEST_PURCHASE = 0x5C43;

    @Inject
    @ViewModel
    RechargeFragmentViewModel mViewModel;

    @Inject
    SnsLogger logger;

    private boolean mServiceBound;

    /**
     * The buy request of {@code product} (its bundle holds the pending intent under BUY_INTENT), or
     * null when the store cannot take it.
     */
    @Nullable
    protected abstract Bundle getPurchaseRequest(@NonNull Product product);

    /**
     * The purchases of {@code itemType} already made, from {@code continuationToken} on (null for
     * the first page), or null when the store cannot tell.
     */
    @Nullable
    protected abstract Bundle getPreviousInAppPurchases(@NonNull String itemType, @Nullable String continuationToken);

    protected abstract void onPurchaseComplete(@Nullable String purchaseData, @Nullable String dataSignature);

    protected abstract void onPurchaseStoreError();

    protected abstract void onError(@Nullable Exception ex);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        fragmentComponent().rechargeComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEconomyViewModel.getFormattedCurrencyBalance().observe(getViewLifecycleOwner(), this::setFormattedBalance);
        mViewModel.getHeaderTitle().observe(getViewLifecycleOwner(), this::setRechargeScreenHeaderTitle);
        mViewModel.getProducts().observe(getViewLifecycleOwner(), this::addProducts);
    }

    @Override
    public void onStart() {
        super.onStart();
        Intent serviceIntent = new Intent(BILLING_SERVICE_ACTION).setPackage(BILLING_SERVICE_PACKAGE);
        mServiceBound = requireContext().bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        if (mServiceBound) {
            requireContext().unbindService(this);
            mServiceBound = false;
        }
        super.onStop();
    }

    @Nullable
    @Override
    public String getCurrencyName() {
        return getString(mEconomyManager.getCurrencyName());
    }

    @NonNull
    @Override
    protected SnsImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * Starts the store's purchase of {@code product}; the result comes back in
     * {@link #onActivityResult(int, int, Intent)}.
     */
    @Override
    public void onProductSelected(@NonNull PaymentProduct product) {
        Bundle request = getPurchaseRequest(product);
        PendingIntent buyIntent = request == null ? null : request.getParcelable(KEY_BUY_INTENT);
        if (buyIntent == null) {
            onPurchaseStoreError();
            return;
        }
        try {
            startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_PURCHASE, new Intent(), 0, 0, 0, null);
        } catch (IntentSender.SendIntentException e) {
            logger.trackException(e);
            onError(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled purchase is no error: the menu stays as it was.
        if (requestCode == REQUEST_PURCHASE && resultCode == Activity.RESULT_OK && data != null) {
            onPurchaseComplete(data.getStringExtra(KEY_PURCHASE_DATA), data.getStringExtra(KEY_DATA_SIGNATURE));
        }
    }

    /**
     * Completes the purchases the store still holds for the user (e.g. bought while the app was
     * closed), page by page.
     */
    protected void completePreviousPurchases() {
        String continuationToken = null;
        do {
            Bundle purchases = getPreviousInAppPurchases(ITEM_TYPE_INAPP, continuationToken);
            if (purchases == null) {
                return;
            }
            ArrayList<String> dataList = purchases.getStringArrayList(KEY_PURCHASE_DATA_LIST);
            ArrayList<String> signatureList = purchases.getStringArrayList(KEY_DATA_SIGNATURE_LIST);
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    String signature = signatureList != null && i < signatureList.size() ? signatureList.get(i) : null;
                    onPurchaseComplete(dataList.get(i), signature);
                }
            }
            continuationToken = purchases.getString(KEY_CONTINUATION_TOKEN);
        } while (continuationToken != null);
    }

    @Override
    public void onServiceConnected(ComponentName name, android.os.IBinder service) {
        completePreviousPurchases();
    }
}
