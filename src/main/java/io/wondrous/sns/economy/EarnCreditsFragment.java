/*
 * Shows a full-screen dialog with two ways to earn app currency: watching rewarded videos through
 * the economy manager, and taking offers from a reward menu for the me_credits placement. onCreate
 * injects dependencies before the base setup. onViewCreated binds the views, labels and click
 * handlers and starts observing the balance and the reward providers. onResume refreshes the video
 * button, and onDestroyView drops the view references. Dismissal is forwarded to a parent fragment
 * that listens for it.
 */
package io.wondrous.sns.economy;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meetme.util.android.Views;
import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.core.R;
import io.wondrous.sns.rewards.RewardMenuFragment;
import io.wondrous.sns.rewards.RewardProvider;
import io.wondrous.sns.rewards.RewardsViewModel;

import java.util.List;

import javax.inject.Inject;

public class EarnCreditsFragment extends ProductMenuFragment {

    private static String TAG = EarnCreditsFragment.class.getSimpleName();

    @Inject
    @ViewModel
    RewardsViewModel mRewardsViewModel;

    private TextView mCurrencyCount;
    private TextView mWatchVideosButton;
    private TextView mTakeOffersButton;

    private RewardProvider offerwallRewardProvider;

    /**
     * The provider LiveData and the reward menu both use this placement key, so the button's
     * visibility and the menu it opens refer to the same providers.
     */
    private String placementName = "me_credits";

    /**
     * The offers button is shown only when at least one provider exists for the placement; an
     * empty list hides it.
     */
    private void updateTakeOffersVisibility(List<sns.rewards.RewardProvider> providers) {
        Views.setVisible(!providers.isEmpty(), mTakeOffersButton);
    }

    /**
     * Shrinks the earn-credits phrase inside the template to 60% of the text size. The template
     * must contain that phrase, because indexOf returns -1 otherwise and setSpan rejects a
     * negative start. For example, a phrase of length 12 found at index 13 gets a span covering
     * characters 13 up to 25, exclusive.
     */
    private Spannable buildFromTemplate(String template) {
        Spannable spannable = new SpannableString(template);
        int startIndex = TextUtils.indexOf(spannable, getString(R.string.sns_earn_credits));
        spannable.setSpan(new RelativeSizeSpan(0.6f), startIndex, startIndex + getString(R.string.sns_earn_credits).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    private void showRewardMenu(View view) {
        RewardMenuFragment.newInstance(placementName).show(getChildFragmentManager(), RewardMenuFragment.TAG);
    }

    private void onWatchVideosClick(View view) {
        mEconomyManager.displayEarnCredits(getActivity());
    }

    /**
     * dismissAllowingStateLoss lets a click that arrives after the fragment's state has been saved
     * still close the dialog instead of throwing.
     */
    private void onOutsideTouched(View view) {
        dismissAllowingStateLoss();
    }

    private void showCurrencyCount(String value) {
        mCurrencyCount.setText(value);
    }

    /**
     * Looks up the offers button again, sets its label, and observes providers with the view
     * lifecycle owner. The observer therefore stops when the view is destroyed, and each new view
     * registers its own.
     */
    private void initializeRewardMenu(View view) {
        mTakeOffersButton = view.findViewById(R.id.sns_offers_button);
        Spannable spannable = buildFromTemplate(getString(R.string.sns_take_offers_template, getString(R.string.sns_earn_credits)));
        mTakeOffersButton.setText(spannable);
        mRewardsViewModel.providersPerPlacementLiveData(placementName).observe(getViewLifecycleOwner(), this::updateTakeOffersVisibility);
        mTakeOffersButton.setOnClickListener(this::showRewardMenu);
    }

    /**
     * Returns true only when no fragment with this tag is already in the manager, so repeated
     * calls show at most one copy.
     */
    public static boolean show(FragmentManager fm, int containerViewId) {
        if (fm.findFragmentByTag(TAG) == null) {
            new EarnCreditsFragment().show(fm, TAG);
            return true;
        }
        return false;
    }


    protected String getFragmentTag() {
        return EarnCreditsFragment.class.getSimpleName();
    }

    @Override
    public int getTheme() {
        return R.style.Sns_BroadcastGifts_BottomSheetDialog_Theme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so mRewardsViewModel and the inherited fields are
        // already set when the base class's onCreate runs.
        fragmentComponent().rechargeComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout is set in the dialog's own onCreate, after super, so the window stretches to
        // match the parent in both directions once it is set up.
        final AppCompatDialog dialog = new AppCompatDialog(getContext(), getTheme()) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                Window window = getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
        // Title removal is requested before the dialog shows its content, because window features
        // must be requested before content is set.
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_earn_credits, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the view references so the fragment does not keep the destroyed view hierarchy;
        // onViewCreated sets them again.
        mCurrencyCount = null;
        mWatchVideosButton = null;
        mTakeOffersButton = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forward the dismissal to a parent fragment that listens for it.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) parentFragment).onDismiss(dialog);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume, so the video button shows any change in availability that
        // happened while the fragment was paused.
        Views.setVisible(mEconomyManager.isRewardedVideoAvailable(), mWatchVideosButton);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCurrencyCount = view.findViewById(R.id.sns_earn_credits_currency_txt);
        mWatchVideosButton = view.findViewById(R.id.sns_video_button);
        mTakeOffersButton = view.findViewById(R.id.sns_offers_button);

        // The title fills in the currency name, which the economy manager gives as a string
        // resource id.
        TextView topLabel = view.findViewById(R.id.sns_earn_credits_top_label);
        topLabel.setText(
                getResources().getString(R.string.sns_currency_earn_app_currency_title, getString(mEconomyManager.getCurrencyName()))
        );
        Spannable spannable = buildFromTemplate(getString(R.string.sns_watch_videos_template, getString(R.string.sns_earn_credits)));
        mWatchVideosButton.setText(spannable);
        mWatchVideosButton.setOnClickListener(this::onWatchVideosClick);

        View outside = view.findViewById(R.id.sns_earncredits_menu_touch_outside);
        outside.setOnClickListener(this::onOutsideTouched);

        initializeRewardMenu(view);

        // Balance updates follow the view lifecycle, so showCurrencyCount only runs while
        // mCurrencyCount is set.
        mEconomyViewModel.getFormattedCurrencyBalance().observe(getViewLifecycleOwner(), this::showCurrencyCount);
    }
}
