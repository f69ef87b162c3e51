/*
 * Shows profile insights about another user in an inflated header view: whether the last message
 * was read, when they were last online and when they signed up. load chooses between a premium
 * upsell with an unlock button and a background fetch. The inner task toggles the progress
 * indicator and fills the texts from the returned JSON. userId is shared by load, the task and the
 * premium intent, and refresh reloads it when the upsell's visibility no longer matches the
 * purchase state.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.flurv.android.R;
import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activities.upsell_carousel.PremiumCarouselActivity;
import com.belranix.android.activityfeatures.profile.ProfileFeature;
import com.belranix.android.connector.User;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.AsyncTask;

import org.json.JSONObject;

public class InsightsHeaderController {
	
	private View view;
	private InsightsLoadTask asyncTask;
	/**
	 * -1 means nothing has been loaded yet; because load rejects ids of 0 or less, refresh does
	 * nothing until a valid user has been loaded.
	 */
	private long userId = -1;

	public InsightsHeaderController(ProfileFeature feature, BaseFeatureActivity host) {
		view = LayoutInflater.from(host).inflate(R.layout.profile_header_insights, null);
	}

	private class InsightsLoadTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] objs) {
            // Uses the userId field as it stands when the task runs, not the value it had at
            // execute time.
            return fetchInsights((Void[]) objs);
        }

        protected JSONObject fetchInsights(Void... unused) {
			return DependencyRegistry.getInstance().getInsightsService().getInsights(userId);
		}
		
		@Override
        protected void onPreExecute() {
			setViewVisibility(R.id.profile_insights_texts, View.INVISIBLE);
			setViewVisibility(R.id.profile_insights_progress, View.VISIBLE);
		}
		
		@Override
        protected void onPostExecute(Object objResult) {
			JSONObject result = (JSONObject) objResult;
			bindInsights(result);
		}		
		
		@Override
        protected void onCancelled() {
			setViewVisibility(R.id.profile_insights_progress, View.GONE);
		}

        protected void bindInsights(JSONObject result) {
			setViewVisibility(R.id.profile_insights_progress, View.GONE);
			// A null result clears only the spinner and leaves the texts hidden.
			if (result == null) { return; }
			
			Context context = view.getContext();
			setViewVisibility(R.id.profile_insights_texts, View.VISIBLE);
			setViewText(R.id.profile_insights_message_seen, result.optBoolean("last_message_read") ? context.getString(belranix.res.R.string.common_yes) : context.getString(belranix.res.R.string.common_no));
			// optLong gives 0 for a missing key, which is then shown relative to the epoch.
			setViewText(R.id.profile_insights_last_online, DateUtils.getRelativeTimeSpanString(result.optLong("last_online")));
			// The day resolution shows signup time in days, such as "3 days ago", rather than in
			// hours or minutes.
			setViewText(R.id.profile_insights_signup, DateUtils.getRelativeTimeSpanString(result.optLong("member_since"), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS));
		}

    }

    public View getView() {
		return view;
	}

    public void load(long newUserId, boolean force) {
		
		// If attempting to load own user's profile, or invalid user id, do nothing.
		if (newUserId == UserService.getUserId_2() || newUserId <= 0) { return; }

		// Read before the same-user check because both branches below depend on it.
		boolean isAppBought = PremiumManager.isVipBought();
		
		// Ensure this is for a new user, unless forced
		if (userId == newUserId && !force) { return; }
		this.userId = newUserId;

		// If user hasn't paid for premium, show upsell
		setViewVisibility(R.id.profile_insights_nonpremmium, isAppBought ? View.GONE : View.VISIBLE);
		if (isAppBought) {
			// get insights
			if (asyncTask != null && asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
				asyncTask.cancel(true);
			}
			(asyncTask = new InsightsLoadTask()).execute(new Void[0]);
		} else {
			// add click handler
			View premButton = view.findViewById(R.id.profile_insights_unlock_button);
			// Set on every non-premium load; setting it again replaces the earlier listener.
			premButton.setOnClickListener(v -> openPremium(v));
		}
	}
	
	public void loadUser(User user, boolean force) {
		if (user == null) { return; }
		load(user.getId(), force);
	}

    private void openPremium(View v) {
		Context context = v.getContext();
		String theme = "insights";
		String source = "insights";
		Intent intent = PremiumCarouselActivity.getBelranixPremiumIntent(context, theme, source);
		// Passes the viewed user's id along with the fixed insights theme and source.
		intent.putExtra("userId", userId);
		
		context.startActivity(intent);
	}

	private void setViewText(int id, CharSequence text) {
		View textView = view.findViewById(id);	
		if (textView instanceof TextView) {
			((TextView) textView).setText(text);
		}
	}	

	private void setViewVisibility(int id, int visible) {
		View view = this.view.findViewById(id);
		if (view != null) {
			view.setVisibility(visible);
		}
	}

	public void refresh() {
		// Reloads only on a mismatch: the upsell is visible while premium is now bought, or it is
		// hidden while premium is not bought; when the two agree nothing happens.
		if ((view.findViewById(R.id.profile_insights_nonpremmium).getVisibility() == View.VISIBLE) == PremiumManager.isVipBought()) {
			load(userId, true);
		}
	}
}
