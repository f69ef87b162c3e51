/*
 * Confirmation dialog for starting a treasure drop. newInstance packs the drop id, product text,
 * winner count, broadcaster id and currency into arguments. onCreateDialog reads them back, fills
 * in the message, and wires the positive button to the activity-scoped view model's start call.
 * The fragment observes that view model's start result and its error. On success or on any error
 * it closes itself and, when its parent is the treasure drop fragment, the parent too. Injection
 * has to happen before the view model lookup, because the factory is an injected field.
 */
package io.wondrous.sns.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.exception.treasuredrop.AlreadyStartedTreasureDropException;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsAppCompatDialogFragment;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.treasuredrop.TreasureDropViewModel;

import javax.inject.Inject;

public class TreasureDropDialogFragment extends SnsAppCompatDialogFragment {
    /**
     * These keys only need to be unique within these arguments. bindViews reads each one back with
     * the same type it was stored with.
     */
    private static final String KEY_TREASURE_DROP_ID = "TreasureDropDialogFragment.TREASURE_DROP_ID";
    private static final String KEY_PRODUCT_TEXT = "TreasureDropDialogFragment.CREDITS_TEXT";
    private static final String KEY_WINNERS_TEXT = "TreasureDropDialogFragment.WINNERS_TEXT";
    private static final String KEY_BROADCASTER_ID = "TreasureDropDialogFragment.BROADCASTER_ID";
    private static final String KEY_APP_CURRENCY = "TreasureDropDialogFragment.APP_CURRENCY";

    private String mBroadcasterId;
    private TreasureDropViewModel mViewModel;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    /**
     * winnersText is an integer count of winners stored with putInt. bindViews closes the dialog
     * if it is 0.
     */
    public static TreasureDropDialogFragment newInstance(String treasureDropConfigId, String creditsText, int winnersText, String broadcasterId, String appCurrency) {
        // The capacity of 5 matches the five entries put below.
        Bundle args = new Bundle(5);
        args.putString(KEY_TREASURE_DROP_ID, treasureDropConfigId);
        args.putString(KEY_PRODUCT_TEXT, creditsText);
        args.putInt(KEY_WINNERS_TEXT, winnersText);
        args.putString(KEY_BROADCASTER_ID, broadcasterId);
        args.putString(KEY_APP_CURRENCY, appCurrency);

        TreasureDropDialogFragment fragment = new TreasureDropDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fills mViewModelFactory, which the lookup below needs. It runs before super.onCreate.
        Injector.get(requireContext()).inject(this);
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity, so a start result or error posted to that
        // shared instance also reaches the observers in this dialog.
        mViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory).get(TreasureDropViewModel.class);
        // Both observers are tied to this fragment's lifecycle.
        mViewModel.getStartTreasureDrop().observe(this, this::onTreasureDropStarted);
        mViewModel.getStartTreasureDropError().observe(this, this::onStartTreasureDropError);
    }

    private void onTreasureDropStarted(Boolean isTreasureDropStarted) {
        // Boolean.TRUE.equals handles a null value. Both false and null leave the dialog open.
        if (Boolean.TRUE.equals(isTreasureDropStarted)) {
            dismiss();
            dismissTreasureDropFragment();
        }
    }

    private void onStartTreasureDropError(Throwable throwable) {
        // Picks the message by error type: maintenance, already started, or a generic failure. In
        // every case both dialogs then close.
        if (throwable instanceof TemporarilyUnavailableException) {
            com.meetme.util.android.Toaster.show(getContext(), R.string.sns_treasure_drop_maintenance_error);
        } else if (throwable instanceof AlreadyStartedTreasureDropException) {
            com.meetme.util.android.Toaster.show(getContext(), R.string.sns_treasure_drop_already_started_error);
        } else {
            com.meetme.util.android.Toaster.show(getContext(), R.string.sns_activate_treasure_drop_error);
        }
        dismiss();
        dismissTreasureDropFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The content is set on the dialog itself, and the views are looked up on the dialog, not
        // on a fragment view.
        dialog.setContentView(R.layout.sns_treasure_drop_dialog_fragment);
        bindViews(args, dialog);

        return dialog;
    }

    @Override
    public int getTheme() {
        return R.style.Sns_Dialog_Panel;
    }

    private void bindViews(Bundle args, Dialog dialog) {
        // Without arguments the dialog closes at once and no views are bound.
        if (args == null) {
            dismissAllowingStateLoss();
            return;
        }

        String treasureDropConfigId = args.getString(KEY_TREASURE_DROP_ID, null);
        String winningProductCount = args.getString(KEY_PRODUCT_TEXT, null);
        int winnerCount = args.getInt(KEY_WINNERS_TEXT, 0);
        String appCurrency = args.getString(KEY_APP_CURRENCY, null);
        mBroadcasterId = args.getString(KEY_BROADCASTER_ID, null);

        // The broadcaster id is the only value not checked here. Any other missing value, or a
        // winner count of 0, closes the dialog.
        if (treasureDropConfigId == null || winningProductCount == null || winnerCount == 0 || appCurrency == null) {
            dismissAllowingStateLoss();
            return;
        }


        // The message format receives the product text, the currency, and the winner count as a
        // string, in that order.
        String msgText = getString(R.string.sns_treasure_drop_confirmation_dialog_msg, winningProductCount, appCurrency,
                String.valueOf(winnerCount));
        ((TextView) dialog.findViewById(R.id.sns_treasure_drop_dialog_msg)).setText(msgText);

        // product
        ((TextView) dialog.findViewById(R.id.sns_treasure_drop_credit_tv)).setText(winningProductCount);

        // Cancel closes only this dialog. The positive container starts the drop through the view
        // model, and the dialog stays open until one of the observers sees a result or an error.
        dialog.findViewById(R.id.sns_treasure_drop_dialog_negative_tv).setOnClickListener((view) -> dismiss());
        ((RelativeLayout) dialog.findViewById(R.id.sns_positive_btn_container)).setOnClickListener((view) -> mViewModel.startTreasureDrop(mBroadcasterId, treasureDropConfigId));
    }

    /**
     * Closes the parent only when it was added under a tag equal to TreasureDropFragment's simple
     * name. Any other parent, or no parent at all, is left as it is.
     */
    private void dismissTreasureDropFragment() {
        if (getParentFragment() == null) {
            return;
        }
        if (getParentFragment().getTag() != null && getParentFragment().getTag().equals(TreasureDropFragment.class.getSimpleName())) {
            ((TreasureDropFragment) getParentFragment()).dismiss();
        }
    }
}
