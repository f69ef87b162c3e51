/*
 * Lists the live currency's Google Play catalog and buys the tapped product. onAttach injects
 * dependencies, then gives the view model the requested product id and the data source factory.
 * onViewCreated binds the view model's product list to an ArrayAdapter and listens for billing
 * purchase updates. A tap records the selection and starts the Play purchase flow, and onStop
 * persists the selection.
 */
package com.belranix.android.payments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belranix.android.di.activity.fragment.BelranixFragmentComponentFactory;
import com.belranix.android.fragments.BelranixFragment;
import com.belranix.android.services.UserService;
import com.flurv.android.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.data.model.PaymentProduct;
import io.wondrous.sns.economy.RechargeMenuSource;
import io.wondrous.sns.economy.SnsEconomy;
import io.wondrous.sns.payments.nativeimpl.PaymentsViewModel;
import io.wondrous.sns.payments.prefs.LastSelectedProductIdPreference;

import javax.inject.Inject;

import sns.payments.google.billing.SnsGoogleBillingClient;
import sns.payments.google.billing.SnsSkuType;
import sns.payments.google.billing.SnsStartPurchaseParams;

/**
 * The live currency's Google Play products: the list of products (the one chosen last, or asked
 * for, selected), bought with Google Play. A completed purchase refreshes the balance.
 */
public class GooglePlayPaymentFragment extends BelranixFragment {

    /**
     * newInstance writes these argument keys, and onAttach reads the product id back.
     */
    static final String ARG_PRODUCT_ID = "product_id";
    static final String ARG_SOURCE = "source";

    /**
     * The inject call in onAttach fills these fields before onViewCreated uses them.
     */
    @Inject SnsAppSpecifics appSpecifics;
    @Inject SnsGoogleBillingClient billingClient;
    @Inject SnsEconomyManager economyManager;
    @Inject GooglePlayDataSource.GooglePlayFactory factory;
    @Inject LastSelectedProductIdPreference lastSelectedProductIdPreference;
    @Inject SnsEconomy snsEconomy;
    @Inject PaymentsViewModel viewModel;

    private ArrayAdapter<PaymentProduct> adapter;

    public static GooglePlayPaymentFragment newInstance(@Nullable String productId, RechargeMenuSource source) {
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT_ID, productId);
        args.putSerializable(ARG_SOURCE, source);
        GooglePlayPaymentFragment fragment = new GooglePlayPaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        new BelranixFragmentComponentFactory(this).getFragmentComponent()
                .paymentComponent().googlePlayComponent().inject(this);
        // With no arguments or no product id, the view model receives null.
        viewModel.restoreSelectedProductId(getArguments() != null ? getArguments().getString(ARG_PRODUCT_ID) : null);
        // The factory builds GooglePlayDataSource instances, each of which loads the whole catalog
        // as one page.
        viewModel.setDataFactory(factory);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.google_play_payment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The currency name resource is resolved once here, for rows whose product has no name.
        String currency = getString(economyManager.getCurrencyName());
        adapter = new ArrayAdapter<PaymentProduct>(requireContext(), R.layout.google_play_payment_item, R.id.google_play_payment_item_name) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // The base adapter inflates or reuses the row and fills the name view from the
                // product's toString; both text views are then overwritten.
                View row = super.getView(position, convertView, parent);
                // A product without a name shows its purchase value followed by a space and the
                // currency name. For example, a value of 500 shows as "500" and then the name.
                PaymentProduct product = getItem(position);
                ((TextView) row.findViewById(R.id.google_play_payment_item_name))
                        .setText(product.getName() != null ? product.getName() : product.getPurchaseValue() + " " + currency);
                ((TextView) row.findViewById(R.id.google_play_payment_item_price)).setText(product.getHumanReadableCost());
                return row;
            }
        };
        ListView list = view.findViewById(R.id.google_play_payment_list);
        // The empty view shows whenever the adapter holds no products, for example before the
        // catalog arrives.
        list.setEmptyView(view.findViewById(R.id.google_play_payment_empty));
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) -> {
            PaymentProduct product = adapter.getItem(position);
            // The selection is recorded before purchasing, so onStop persists this product whether
            // or not the purchase completes.
            viewModel.setSelectedProduct(product);
            purchase(product);
        });
        // The observer is tied to the view lifecycle, so it stops with the view. Each new list
        // replaces the adapter's contents, and a null list leaves it empty.
        viewModel.getProductList().observe(getViewLifecycleOwner(), products -> {
            adapter.clear();
            if (products != null) {
                adapter.addAll(products);
            }
        });
        // Any purchase update, whatever its content, forces an economy refresh so the balance
        // catches up. Stream errors are dropped.
        getDisposables().add(billingClient.purchaseUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(update -> snsEconomy.forceUpdate(), error -> { }));
    }

    private void purchase(PaymentProduct product) {
        // This is an in-app SKU purchase tagged with the user id as a decimal string; for example,
        // 42 becomes "42".
        SnsStartPurchaseParams params = new SnsStartPurchaseParams(SnsSkuType.INAPP, product.getProductSku(),
                String.valueOf(UserService.getUserId()), null);
        // Success needs no handling here because purchaseUpdates drives the balance refresh. A
        // failed flow shows a long toast.
        getDisposables().add(billingClient.startPurchaseFlow(requireActivity(), params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> { }, error -> Toast.makeText(requireContext(), R.string.purchase_failed, Toast.LENGTH_LONG).show()));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving on stop keeps the last tapped product for the next visit.
        viewModel.persistSelectedProductId();
    }
}
