/*
 * Bottom sheet where a user picks a treasure drop: a number of winners and an amount to spend.
 * onCreate injects dependencies and reads the broadcaster flag and id from the arguments. It then
 * observes winner counts, product amounts and load errors from activity-scoped view models, and
 * each callback rebuilds its grid. The selected winner count in mWinners decides which amounts are
 * disabled. Tapping an amount opens a confirmation dialog, a recharge screen, or a toast when the
 * balance is too low. Recharge and earn-credit screens are added as child fragments, and the
 * selection container stays hidden until they are dismissed.
 */
package io.wondrous.sns.treasuredrop;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.meetme.util.android.Views;
import com.meetme.util.androidx.lifecycle.LiveDataUtils;
import java.util.Objects;

import io.wondrous.sns.LiveUtils;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.economy.AbsGiftsMenuViewModel;
import io.wondrous.sns.economy.EarnCreditsFragment;
import io.wondrous.sns.economy.RechargeFragment;
import io.wondrous.sns.economy.RechargeFragmentListener;
import io.wondrous.sns.economy.RechargeMenuSource;
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment;
import io.wondrous.sns.ui.fragments.TreasureDropDialogFragment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

public class TreasureDropFragment extends SnsBottomSheetDialogFragment implements DialogInterface.OnDismissListener, View.OnClickListener,
        RechargeFragmentListener, TreasureDropProductListener, TreasureDropWinnersListener {

    /**
     * Argument keys shared by newInstance and onCreate. The broadcaster id is required there,
     * while is_broadcaster defaults to false.
     */
    private static final String KEY_BROADCASTER_ID = "broadcaster_id";
    private static final String KEY_IS_BROADCASTER = "is_broadcaster";
    /**
     * The amount grid has three columns; the winners grid instead gets one column per option.
     */
    private static final int PRODUCT_COLUMNS = 3;
    /**
     * Winner option selected when the winners list first arrives.
     */
    private static final int DEFAULT_POSITION = 0;

    /**
     * Filled by the members injector inside onCreate, so it is unset before that call.
     */
    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @Inject
    SnsEconomyManager mEconomyManager;

    /**
     * Obtained from the activity's ViewModel store, so other fragments of the same activity asking
     * for this class get the same instance.
     */
    private TreasureDropViewModel mViewModel;
    private ImageView mInfoImg;
    private RecyclerView mProductsRecyclerView;
    private RecyclerView mWinnersRecyclerView;
    private ConstraintLayout mContainer;
    private AbsGiftsMenuViewModel mGiftsMenuViewModel;
    private TreasureDropProductsAdapter mAdapter;
    private TreasureDropWinnersAdapter mWinnersAdapter;
    private boolean mIsBroadcaster;
    private String mBroadcasterId;
    /**
     * Currently selected winner count. It stays 0 until the winners list arrives and
     * updateAvailableOptions reads position 0.
     */
    private int mWinners = 0;

    /**
     * Puts both values into the fragment arguments so they survive fragment recreation instead of
     * living only in fields.
     */
    public static TreasureDropFragment newInstance(boolean isBroadcaster, String broadcasterId) {
        TreasureDropFragment fragment = new TreasureDropFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_BROADCASTER, isBroadcaster);
        args.putString(KEY_BROADCASTER_ID, broadcasterId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run first, because mViewModelFactory is needed below to fetch the view
        // models.
        Injector.get(requireContext()).inject(this);

        // Throws if the fragment was created without arguments, for example not through
        // newInstance.
        Bundle bundle = Objects.requireNonNull(getArguments());
        mIsBroadcaster = bundle.getBoolean(KEY_IS_BROADCASTER, false);
        mBroadcasterId = Objects.requireNonNull(bundle.getString(KEY_BROADCASTER_ID), "Missing broadcasterId");
        mViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory).get(TreasureDropViewModel.class);
        mGiftsMenuViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory).get(AbsGiftsMenuViewModel.class);

        // The fragment is the lifecycle owner, so these observers stay active until the fragment
        // is destroyed, across view recreation.
        mViewModel.getNumberOfWinners().observe(this, this::onNumberOfWinnersReceived);
        mViewModel.getProducts().observe(this, this::onProductsReceived);
        mViewModel.getGetProductsError().observe(this, this::onProductsError);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Custom dialog so the back key first closes an open recharge child screen, and only
        // dismisses the sheet when none is shown.
        return new com.google.android.material.bottomsheet.BottomSheetDialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Looks the child up by the same tag openRechargeFragment uses when adding it.
                Fragment childFragment = getChildFragmentManager().findFragmentByTag(RechargeFragment.class.getSimpleName());
                if (childFragment != null) {
                    dismissRechargeFragment(childFragment);
                } else {
                    dismiss();
                }

            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_treasure_drop_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is never removed, so it runs on every layout pass and pushes the sheet back
        // to full expansion each time layout changes.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            FrameLayout bottomSheet = ((com.google.android.material.bottomsheet.BottomSheetDialog) getDialog())
                    .findViewById(com.google.android.material.R.id.design_bottom_sheet);
            // If the sheet container is not found, nothing is changed.
            if (bottomSheet != null) {
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                // expand the sheet fully
                behavior.setState(3);
            }
        });

        // Binding must come before setting the click listener, since mInfoImg stays null until
        // bindViews assigns it.
        bindViews(view);
        mInfoImg.setOnClickListener(this);

    }

    /**
     * Any failure to load amounts hides the grid, shows a toast and closes the whole sheet.
     */
    private void onProductsError(Throwable throwable) {
        mProductsRecyclerView.setVisibility(View.GONE);
        com.meetme.util.android.Toaster.show(getContext(), R.string.sns_treasure_drop_active_error);
        dismiss();
    }

    /**
     * Builds a new adapter on every emission. Each amount in the set becomes one enabled item, in
     * the set's iteration order; for example, amounts {100, 500} give two items.
     */
    private void onProductsReceived(Set<Integer> productList) {
        mAdapter = new TreasureDropProductsAdapter(this);
        mProductsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), PRODUCT_COLUMNS));

        List<TreasureDropItem> treasureDropItems = new ArrayList<>();
        for (Integer amount : productList) {
            treasureDropItems.add(new TreasureDropItem(amount, true));
        }

        mAdapter.submitList(treasureDropItems);
        mProductsRecyclerView.setAdapter(mAdapter);

        // If there are amounts that aren't configured we shouldn't enable them.
        if (mViewModel.hasNonActiveAmounts(mWinners)) {
            // Uses the winner count selected at this moment, which is still 0 if the winners list
            // has not arrived.
            mAdapter.updateUnavailableProducts(mViewModel.getNonActiveProducts());
        }
    }

    /**
     * The grid gets as many columns as there are options, so they fit on one row; for example,
     * options {1, 3, 5} give three columns. Rebuilding resets the selection to the first entry in
     * the copied list.
     */
    private void onNumberOfWinnersReceived(Set<Integer> numberOfWinners) {
        mWinnersAdapter = new TreasureDropWinnersAdapter(this);
        int size = numberOfWinners.size();
        mWinnersRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), size));
        mWinnersAdapter.setItems(new ArrayList<>(numberOfWinners));
        mWinnersRecyclerView.setAdapter(mWinnersAdapter);

        // Also refreshes the disabled amounts, but only if the amounts grid already exists.
        updateAvailableOptions(DEFAULT_POSITION);
    }

    @Override
    public void onClick(View v) {
        // Only the info icon is registered with this listener.
        if (v == mInfoImg) {
            LiveUtils.createTreasureDropDialog(mIsBroadcaster, requireContext(),
                    mEconomyManager).show(getChildFragmentManager(), null);
        }
    }

    /**
     * Skipped if a fragment with this tag is already attached, so repeated taps do not stack
     * copies. The selection container is hidden while the recharge screen is added into its own
     * container.
     */
    public void openRechargeFragment() {
        if (getChildFragmentManager().findFragmentByTag(RechargeFragment.class.getSimpleName()) == null) {
            mContainer.setVisibility(View.GONE);
            getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.sns_slide_in_right, R.anim.sns_slide_in_right)
                    .add(R.id.sns_menu_recharge_container, mEconomyManager.createRechargeFragment(RechargeMenuSource.LIVE, mGiftsMenuViewModel.isEconomyIapEnabled()), RechargeFragment.class.getSimpleName()).commit();
        }
    }

    /**
     * When hasRewards is true, the earn credits child screen is shown inside the sheet and the
     * selection container is hidden.
     */
    private void openEarnCreditFragment() {
        if (hasRewards()) {
            EarnCreditsFragment.show(getChildFragmentManager(), R.id.sns_earn_credits);
            mContainer.setVisibility(View.GONE);
        } else if (mEconomyManager.isOfferWallEnabled()) {
            mEconomyManager.displayOfferWall(getActivity());
        } else if (mEconomyManager.isRewardedVideoAvailable()) {
            mEconomyManager.displayEarnCredits(getActivity());
        }
    }

    /**
     * Accepts either child screen type and closes it in the way that type supports. The container
     * is shown again whatever type the fragment is.
     */
    public void dismissRechargeFragment(Fragment rechargeFragment) {
        if (rechargeFragment instanceof RechargeFragment) {
            ((RechargeFragment) rechargeFragment).onNavigationClicked();
        }

        if (rechargeFragment instanceof EarnCreditsFragment) {
            ((EarnCreditsFragment) rechargeFragment).dismiss();
        }

        mContainer.setVisibility(View.VISIBLE);
    }

    private void bindViews(View view) {
        mContainer = view.findViewById(R.id.sns_treasure_drop_selection_container);
        mInfoImg = view.findViewById(R.id.img_treasure_drop_info);
        mProductsRecyclerView = view.findViewById(R.id.drop_amount_rv);
        mWinnersRecyclerView = view.findViewById(R.id.winners_rv);
        TextView currencyAmountTxt = view.findViewById(R.id.sns_gift_menu_currency_txt);
        // The balance is formatted with the default locale's grouping; for example, 12345 shows as
        // 12,345 in an English locale.
        NumberFormat currencyFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        currencyAmountTxt.setText(currencyFormat.format(mEconomyManager.getCurrencyAmount()));

        TextView rechargeButton = view.findViewById(R.id.sns_gift_menu_recharge_btn);
        TextView earnCoinsButton = view.findViewById(R.id.sns_gift_menu_rewarded_video_btn);

        // Broadcasters get no recharge or earn buttons, so these listeners and the visibility
        // observer are set up only for viewers.
        if (mIsBroadcaster) {
            rechargeButton.setVisibility(View.GONE);
            earnCoinsButton.setVisibility(View.GONE);
        } else {
            rechargeButton.setText(mEconomyManager.getCurrencyRechargeButtonName());
            rechargeButton.setOnClickListener(v -> openRechargeFragment());
            earnCoinsButton.setText(mEconomyManager.getCurrencyEarnButtonName());
            earnCoinsButton.setOnClickListener(v -> openEarnCreditFragment());

            // Tells the gifts view model whether any reward source exists before observing whether
            // the earn button should show.
            mGiftsMenuViewModel.updateRewards(hasRewards());
            LiveDataUtils.toLiveDataStream(mGiftsMenuViewModel.isEarnCurrencyVisible())
                    .observe(this, visible -> Views.setVisible(visible, earnCoinsButton));
        }
    }

    /**
     * True when rewarded video is available or the offer wall is enabled.
     */
    private boolean hasRewards() {
        return mEconomyManager.isRewardedVideoAvailable() || mEconomyManager.isOfferWallEnabled();
    }

    @Override
    public int getTheme() {
        return R.style.Theme_Sns_BottomSheetDialog;
    }

    /**
     * Every recharge product is allowed from this screen.
     */
    @Override
    public boolean isRechargeProductEnabled(Product product) {
        return true;
    }

    @Override
    public void onSpecialOfferShown() {
    }

    @Override
    public void onItemClicked(TreasureDropItem item) {
        // For example, a balance of 300 with an item worth 500 is not enough: a viewer is sent to
        // recharge, while a broadcaster only sees a toast. A balance equal to the item value
        // counts as enough and goes to confirmation.
        long currencyAmount = mEconomyManager.getCurrencyAmount();
        long itemValue = item.getValue();
        String itemValueFormatted = NumberFormat.getNumberInstance(Locale.getDefault())
                .format(itemValue);
        if (currencyAmount < itemValue) {
            if (!mIsBroadcaster) {
                openRechargeFragment();
            } else {
                String message = getString(R.string.sns_not_enough_credits_for_treasure_drop,
                        getString(mEconomyManager.getCurrencyName()));
                com.meetme.util.android.Toasts.show(getContext(), message);
            }
        } else {
            showConfirmationDialog(itemValueFormatted);
        }
    }

    /**
     * Passes the config id the view model finds for the selected winner count and formatted
     * amount, along with the winner count, broadcaster id and currency name.
     */
    private void showConfirmationDialog(String itemValueFormatted) {
        TreasureDropDialogFragment.newInstance(mViewModel
                .getTreasureDropConfigId(mWinners, itemValueFormatted), itemValueFormatted, mWinners,
                mBroadcasterId, getString(mEconomyManager.getCurrencyName()))
                                  .show(getChildFragmentManager(), null);
    }

    /**
     * Records the winner count at that position and highlights it. If the amounts grid is not
     * built yet it stops there. Otherwise it disables the amounts the view model reports as
     * inactive, or clears all disabled amounts.
     */
    private void updateAvailableOptions(int position) {
        mWinners = mWinnersAdapter.getItem(position);
        mWinnersAdapter.selectItem(position);
        if (mAdapter == null) return;

        if (mViewModel.hasNonActiveAmounts(mWinners)) {
            mAdapter.updateUnavailableProducts(mViewModel.getNonActiveProducts());
        } else {
            // The empty list re-enables any amounts disabled for an earlier winner choice.
            mAdapter.updateUnavailableProducts(Collections.emptyList());
        }
    }

    @Override
    public void onWinnersClicked(int position) {
        updateAvailableOptions(position);
    }

    /**
     * Shows the selection container again whether or not the dismissal was forced.
     */
    @Override
    public void onRechargeFragmentDismissed(boolean forced) {
        mContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal logic runs only for this fragment's own dialog, while the container
        // is shown again for any dialog passed in.
        if (dialog == getDialog()) super.onDismiss(dialog);
        mContainer.setVisibility(View.VISIBLE);
    }
}
