/*
 * Abstract fragment that lays out purchasable points plans on preset buttons and turns taps into
 * payment flows. A subclass sets holder, then calls showPlans with the plans and button ids. That
 * collects the buttons, appends the earn-free-points view last, starts watching the rewards
 * offerwall, and binds each plan's text, ribbon, tag and click listener. A tap either opens a
 * subscription dialog or goes straight to a one-time purchase; both paths log analytics and start
 * PaymentMethods with request code 11234. The offerwall result decides whether the final
 * earn-free-points view is shown.
 */
package unnamed;

import com.belranix.android.activities.points.PointsActivity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lb.auto_fit_textview.AutoResizeTextView;
import com.belranix.android.R;
import com.belranix.android.activities.PaymentMethods;
import com.belranix.android.activities.points.FetchPointsPlanListener;
import com.belranix.android.di.activity.fragment.BelranixFragmentComponentFactory;
import com.belranix.android.fragments.BelranixFragment;
import com.belranix.android.utils.points_subscriptions.PointsPlan;
import com.belranix.android.utils.trackers.BelranixPurchaseSource;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.RewardRepository;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.rewards.RewardsViewModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import sns.rewards.RewardProvider;

public abstract class BuyPointsFragment extends BelranixFragment implements FetchPointsPlanListener {

	protected ViewGroup holder;

	protected ArrayList<View> buyPointsButtons;

	protected List<PointsPlan> pointPlans = new ArrayList<>();
	/**
	 * The -1 default is below any plan with zero or more points, so it never blocks the
	 * subscription offer in buyPointsListener.
	 */
	protected int activeSubscriptionPoints = -1;

	/**
	 * Offerwall placement used both to look up the reward provider and to open it.
	 */
	private String placementName = "me_credits";

	// used to figure out the ribbon color
	private int[] ribbons = new int[]{
			R.drawable.grfx_ribbon_belranix_blue,
			R.drawable.grfx_ribbon_belranix_blue,
			R.drawable.grfx_ribbon_belranix_yellow,
			R.drawable.grfx_ribbon_belranix_red,
			R.drawable.grfx_ribbon_belranix_red};

	// the index of the first plan.
	private int startingIdx = 0;

	/**
	 * Injected in onAttach; setupRewardsOfferwall reads both, so injection must happen before
	 * showPlans.
	 */
	@Inject RewardRepository rewardRepository;
	@Inject SnsAppSpecifics snsAppSpecifics;

	// this is passed to the payment activity, to tell it what kind of purchase this will be
	private static final String ARG_PURCHASE_FRAGMENT_SOURCE = "ARG_PURCHASE_FRAGMENT_SOURCE";

	/**
	 * Reads the value written by setPurchaseSourceArgument, passing SOURCE_UNKNOWN as the fallback
	 * when the arguments lack it.
	 */
	private BelranixPurchaseSource getPurchaseSource() {
		return (BelranixPurchaseSource) BundleHelper.getSerializableOr(getArguments(), ARG_PURCHASE_FRAGMENT_SOURCE, BelranixPurchaseSource.SOURCE_UNKNOWN);
	}

	public static void setPurchaseSourceArgument(BundleHelper.Builder builder, BelranixPurchaseSource belranixPurchaseSource) {
		builder.putSerializable(ARG_PURCHASE_FRAGMENT_SOURCE, belranixPurchaseSource);
	}

	/**
	 * Reads the plan that bindPlanButton stored as the view tag. The subscription dialog is
	 * offered only when the active subscription is below the plan, settings enable the offer, the
	 * plan is not discounted and subscribing gives strictly more points. For example, with no
	 * subscription (-1), a 500-point plan worth 600 when subscribed opens the dialog, while one
	 * worth 500 goes straight to one-time.
	 */
	private View.OnClickListener buyPointsListener = view -> {
		PointsPlan pp = (PointsPlan) view.getTag();
		if (pp == null) {
			return;
		}

		if ((activeSubscriptionPoints < pp.getPoints() ) && AppSettings2.getInstance().getSettings().isPointsSubscriptionOfferEnabled() && !pp.isDiscounted()) {
			if (pp.getPointsIfSubscribed() <= pp.getPoints()) {
				oneTimeSelected(pp);
				return;
			}

			showPurchaseDialog(pp);
			return;
		}

		oneTimeSelected(pp);
	};

	protected boolean shouldShowEarnFreePointsButton() {
		return AppSettings2.getInstance().getSettings().isEarnFreePointsButtonEnabled();
	}

	/**
	 * Gate checked by showEarnFreePointsButton; a subclass that overrides it to return false
	 * leaves that view's visibility untouched.
	 */
	protected boolean earnFreePointsButtonEnabled() {
		return true;
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// Must run before setupRewardsOfferwall, which reads the injected repository and app
		// specifics.
		new BelranixFragmentComponentFactory(this).getFragmentComponent().inject(this);
	}

	/**
	 * Fills one plan button with formatted points, price, description text and a ribbon. num
	 * shifts the position by startingIdx, and num 0 marks the standard plan, which gets the
	 * standard label in both text views instead of a description.
	 */
	private void bindPlanView(View btn, PointsPlan pp, int i, boolean showRibbon) {
		if (!isAdded()) {
			return;
		}
		int num = i + startingIdx;

		int points = pp.getPoints();

		//Get a string with points formatted in a string that has the thousands comas separator.
		NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
		// Groups digits by locale; for example, 12345 becomes "12,345" in an English locale.
		String formatPoints = numberFormat.format(points);
		((TextView) btn.findViewById(com.flurv.android.R.id.points_button_points)).setText(formatPoints);

		((TextView) btn.findViewById(com.flurv.android.R.id.buy_points_plan_price)).setText(pp.formattedPrice());

		String bundle = pp.getBundle();
		StringBuilder description = new StringBuilder(pp.getDescription());

		if (bundle != null) {

				// Bundle ids are matched by substring: containing both "3" and "4" appends two
				// bonus labels, only "3" appends one, and "4" alone adds nothing.
				if (bundle.contains("3") && bundle.contains("4")) {
					description.append(" + ");
					description.append(btn.getContext().getString(belranix.res.R.string.bonus_checked_me_out));
					description.append(" & ");
					description.append(btn.getContext().getString(belranix.res.R.string.bonus_thinks_hot));
				} else if (bundle.contains("3")) {
					description.append(" + ");
					description.append(btn.getContext().getString(belranix.res.R.string.bonus_checked_me_out));
				}

		}

		TextView tv;

		String descriptionText;

			tv = btn.findViewById(com.flurv.android.R.id.points_button_description);
			if (num == 0) {
				tv.setText(belranix.res.R.string.standard_point);
				descriptionText = "";
			} else {
				int discount;

				// The text before the first '%' must be a bare integer; for example, "20% off"
				// gives 20 for the points_off string, and anything else makes Integer.parseInt
				// throw NumberFormatException. The bundle suffix sits after the description, so it
				// never changes that prefix.
				if (pp.getDescription().contains("%")){
					String discountStr = description.toString().split("%")[0];
					discount = Integer.parseInt(discountStr);
					descriptionText = getString(belranix.res.R.string.points_off, discount);
				} else {
					descriptionText = pp.getDescription();
				}
				tv.setText(descriptionText);
			}

		tv = (AutoResizeTextView) btn.findViewById(com.flurv.android.R.id.points_button_recommended);

		if (num == 0) {
			tv.setText(belranix.res.R.string.standard_point);
		} else {
			tv.setText(descriptionText);
			// An empty description hides the recommended label; the standard plan's label is
			// always left visible as set.
			tv.setVisibility(StringHelper.isEmpty(descriptionText) ? View.GONE : View.VISIBLE);
		}

		// Ribbons cycle every five positions: num 0 and 1 get blue, 2 yellow, 3 and 4 red, and 5
		// wraps back to blue.
		tv.setBackground(getResources().getDrawable(ribbons[num % ribbons.length]));
	}

	private void bindPlanButton(View btn, PointsPlan pp, int pointsPlanIdx, boolean showRibbon) {

		bindPlanView(btn, pp, pointsPlanIdx, showRibbon);

		// The tag is how buyPointsListener learns which plan was tapped.
		btn.setTag(pp);
		btn.setOnClickListener(buyPointsListener);
	}

	private void setupRewardsOfferwall() {
		// The factory ignores the requested class and always builds a RewardsViewModel from the
		// injected dependencies.
		final ViewModelProvider viewModelProvider = new ViewModelProvider(this, new ViewModelProvider.Factory() {
			@NonNull
			@Override
			public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
				//noinspection ConstantConditions
				return (T) new RewardsViewModel(rewardRepository, snsAppSpecifics);
			}
		});
		// Observed with the view lifecycle owner, so this needs the fragment's view to exist;
		// AndroidX throws IllegalStateException otherwise.
		viewModelProvider.get(RewardsViewModel.class).offerwallProviderLiveData(placementName)
				.observe(getViewLifecycleOwner(), result -> {
					onOfferwallResult(result);
				});
	}

	/**
	 * A result without data hides the earn-free-points view; otherwise the provider is wired to
	 * its click.
	 */
	private void onOfferwallResult(@NonNull Result<RewardProvider> result) {
		if (result.data != null) {
			showEarnFreePointsButton(result.data);
		} else {
			showEarnFreePointsButton(null);
		}
	}

	/**
	 * Logs the tap to both analytics sinks before opening the provider for the same placement; a
	 * JSON error is only printed, and the event is still sent.
	 */
	private void onFreePointsClicked(@NonNull RewardProvider rewardProvider, View view) {
		CacheHolder.getInstance().trackEvent("Points - Earn Free Points Clicked", "ScreenType", "carousel");

		JSONObject jsonObject = AnalyticsMessages.createDeviceInfo();

		try {
			jsonObject.put("ScreenType", "carousel");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AnalyticsMessages.sendObject("points.freepoints", jsonObject);

		rewardProvider.open(null, placementName);
	}

	private void showEarnFreePointsButton(@Nullable RewardProvider rewardProvider) {
		if (!earnFreePointsButtonEnabled()) {
			return;
		}

		// Relies on initBuyPoints having appended the earn-free-points view last, and that view
		// must be a TextView.
		final TextView showEarnFreePointsButton = (TextView) buyPointsButtons.get(buyPointsButtons.size() - 1);
		if (rewardProvider != null) {
			showEarnFreePointsButton.setOnClickListener(view -> onFreePointsClicked(rewardProvider, view));
			showEarnFreePointsButton.setVisibility(View.VISIBLE);
		} else {
			showEarnFreePointsButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Offers subscription versus one-time for the plan, in one of two wordings chosen by settings.
	 * In the subscribe-and-save wording the message shows the extra points; for example, 600
	 * subscribed minus 500 one-time gives "100".
	 */
	private void showPurchaseDialog(final PointsPlan plan) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

		String title = "";
		String message = "";
		String subscriptionText = "";
		String plainText = "";

		if (AppSettings2.getInstance().getSettings().useSubscribeAndSaveWording() ) {
			title = getString(belranix.res.R.string.subscribe_and_save);
			message = getString(belranix.res.R.string.get_more_for_same_price, Integer.toString(plan.getPointsIfSubscribed() - plan.getPoints()));
			subscriptionText = getString(belranix.res.R.string.subscription, plan.getPointsIfSubscribed());
			plainText = getString(belranix.res.R.string.one_time, plan.getPoints());
		} else {
			title = getString(belranix.res.R.string.points_bonus_offer, plan.getPointsIfSubscribed());
			message = getString(belranix.res.R.string.get_points_for_price_popup, plan.getPointsIfSubscribed(), plan.getPrice());
			subscriptionText = getString(belranix.res.R.string.bonus_offer, plan.getPointsIfSubscribed());
			plainText = getString(belranix.res.R.string.points_one_time, plan.getPoints());
		}

		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(subscriptionText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				logPointPackageClickedEvent(plan, true);

				// The subscription purchase always starts from the activity, unlike
				// oneTimeSelected, which may go through the parent fragment.
				Intent intent = PaymentMethods.createIntent(requireContext(), plan, true,	getPurchaseSource());
				getActivity().startActivityForResult(intent, 11234);
			}
		});
		dialog.setNegativeButton(plainText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// oneTimeSelected logs its own event, so nothing is logged here.
				oneTimeSelected(plan);
			}
		});

		dialog.show();
	}

	protected void initBuyPoints(ViewGroup holder, int[] buyPointsButtonIds) {

		// Rebuilt on every call, so buttons collected by earlier showPlans calls are dropped.
		buyPointsButtons = new ArrayList<>();
		for (int buyPointsButtonId : buyPointsButtonIds) {
			View button = holder.findViewById(buyPointsButtonId);
			buyPointsButtons.add(button);
		}

		buyPointsButtons.add(holder.findViewById(com.flurv.android.R.id.earn_free_points_text));

		setupRewardsOfferwall();
	}

	/**
	 * Sends the same selection to the event tracker and to the analytics endpoint, with points,
	 * purchase type and screen type in the JSON.
	 */
	protected void logPointPackageClickedEvent(PointsPlan plan, boolean isSubs) {

		CacheHolder.getInstance().trackEvent("Points - Package Selected",
				"Package Selected ", String.valueOf(plan.getPoints()),
				"IsSubscription", String.valueOf(isSubs),
				"ScreenType", "carousel");

		JSONObject jsonObject = AnalyticsMessages.createDeviceInfo();
		try {
			jsonObject.put("points", plan.getPoints());
			jsonObject.put("type", isSubs ? "subscription" : "one-time");
			jsonObject.put("ScreenType", "carousel");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AnalyticsMessages.sendObject("points.packages.select", jsonObject);
	}

	protected void oneTimeSelected(PointsPlan plan) {

		logPointPackageClickedEvent(plan, false);

		// Every purchase flow here uses request code 11234, so the receiver can match the result
		// whichever path launched it.
		Intent intent = PaymentMethods.createIntent(requireContext(), plan, false,getPurchaseSource());

		// When nested outside PointsActivity, the parent fragment launches the payment so the
		// result comes back to it.
		if (!(getActivity() instanceof PointsActivity) && getParentFragment() != null) {
			getParentFragment().startActivityForResult(intent, 11234);
		} else {
			getActivity().startActivityForResult(intent, 11234);
		}
	}

	/**
	 * Must be set before showPlans. For example, 1 makes the first button num 1, so it shows its
	 * description instead of the standard label.
	 */
	public void setStartingIdx(int startingIdx) {
		this.startingIdx = startingIdx;
	}

	/**
	 * Re-shows the stored plans through the one-argument overload; a null list is skipped.
	 */
	public void showPlans() {
		if (pointPlans == null)
			return;
		showPlans(pointPlans);
	}

	/**
	 * Does nothing until a subclass has assigned holder. Buttons past the end of plans become
	 * INVISIBLE and keep their space; for example, four plan buttons with two plans bind buttons 0
	 * and 1 and hide 2 and 3. Plans beyond the button count are not shown.
	 */
	public void showPlans(@NonNull List<PointsPlan> plans, int[] buyPointsButtonIds) {
		if (holder == null) {
			AppLog.d("skoutpoints", "no showPlans(): not ready");
			return;
		}
		initBuyPoints(holder, buyPointsButtonIds);
		this.pointPlans = plans;
		AppLog.d("skoutpoints", "showPlans()");

		// the last button is the earn free points button
		for (int i = 0; i < buyPointsButtons.size() - 1; i++) {
			if (i < plans.size()) {
				buyPointsButtons.get(i).setVisibility(View.VISIBLE);
				bindPlanButton(buyPointsButtons.get(i), plans.get(i), i, i != 0);
			} else {
				buyPointsButtons.get(i).setVisibility(View.INVISIBLE);
			}
		}
	}

}
