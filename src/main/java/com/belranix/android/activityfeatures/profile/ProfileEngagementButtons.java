/*
 * Builds and drives the row of engagement buttons on a profile screen, for either the viewer's own
 * profile or another user's. The constructor inflates one of four layouts through getOrCreateView,
 * and every button click comes back to this object. setUser must then supply the shown user,
 * because userId, read by the Runnables and the cache lookups, is only set there. Tapping
 * favorite, block, unblock or remove friend first changes the local User and caches, then starts
 * the service work on a new Thread, and finally tells the ProfileFeature and the
 * FavoriteCallbacks. A nested adapter fills the "more options" dialog with integer option codes
 * and handles taps on its rows.
 */
package com.belranix.android.activityfeatures.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.android.R;
import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activities.BaseBelranixActivity;
import com.belranix.android.activities.editprofile.ProfileEditActivity;
import com.belranix.android.activities.report.ReportIssue;
import com.belranix.android.connector.Message;
import com.belranix.android.connector.User;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.interstitial.InterstitialType;
import com.belranix.android.services.BackgroundChatSendingService;
import com.belranix.android.services.UserService;
import com.belranix.android.tracking.Screen;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.utils.caches.UsersCache;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppFeatures;
import unnamed.AppSettings2;
import unnamed.AppUtils;
import unnamed.AnalyticsMessages;
import unnamed.AvatarRequest;
import unnamed.BitmapMemoryCache;
import unnamed.BlockUserHelper;
import unnamed.CacheHolder;
import unnamed.ChatListFragment;
import unnamed.ChatRequestsCache;
import unnamed.ContextLifecycle;
import unnamed.NetworkUtils;
import unnamed.NotificationsFragment;
import unnamed.ActivityClassProvider;
import unnamed.RoadblockHelper;
import com.belranix.android.base.BelranixApp;
import unnamed.BelranixLog2;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class ProfileEngagementButtons implements OnClickListener, ContextLifecycle {

	/**
	 * Inflated once by getOrCreateView and reused after that. It stays null until then, and
	 * setRootVisible and showChatButtonsOnRoot rely on it.
	 */
	private View rootView;
	protected View belranixIdWarningView;
	private LayoutInflater inflater;
	/**
	 * Holds 0 until setUser runs, and -1 after setUser(null). Every task and cache lookup in this
	 * class reads it when it runs, not when it is created.
	 */
	private long userId;
	private Context context;
	private ImageView profileImage;
	private TextView editText;
	private TextView favoriteText;
	private boolean isSelf;
	/**
	 * Read once at construction, so a later settings change does not switch between the two self
	 * layouts.
	 */
	private final boolean useSelfLayout;

	/**
	 * Kept apart from the view so that a visibility chosen before the warning view is found is
	 * still applied by bindViews.
	 */
	private int warningVisibility = View.GONE;
	private User user;
	/**
	 * Set by showMoreOptions and cleared when a row in the dialog is tapped, so each tap dismisses
	 * only the dialog that is currently open.
	 */
	private Dialog optionsDialog;

	private Runnable blockUserTask = new Runnable() {
		@Override
		public void run() {
			DependencyRegistry.getInstance().getBlockUserService().blockUser(userId);
		}
	};
	private Runnable unblockUserTask = new Runnable() {
		@Override
		public void run() {
			DependencyRegistry.getInstance().getBlockUserService().unblockUser(userId);
		}
	};
	private ProfileFeature feature;

	/**
	 * Set by bindButtons. When it is true the favorite button is hidden, so MoreOptionsAdapter
	 * puts favorite or unfavorite into the menu instead.
	 */
	private boolean sayHiVisible = false;

	/**
	 * Besides adding the favorite, this also removes the user from the chat requests cache.
	 */
	private Runnable addFavoriteTask = new Runnable() {
		@Override
		public void run() {
			DependencyRegistry.getInstance().getProfileService().addFavorite(userId);
			ChatRequestsCache.getInstance().removeUser(userId, false);
		}
	};
	private Runnable removeFavoriteTask = new Runnable() {

		@Override
		public void run() {
			DependencyRegistry.getInstance().getProfileService().removeFavorite(userId);
		}
	};
	private Runnable refreshUserTask = new Runnable() {

		@Override
		public void run() {
			UserService.refreshCurrentUser();
		}
	};
	/**
	 * Set by setUser only for the own profile when the ID is empty, and cleared by loadPicture
	 * when there is no real picture. While true, the edit and more buttons open the ID setup
	 * instead.
	 */
	private boolean needsBelranixIdSetup = false;
	private boolean showPicture = false;
	private FavoriteCallbacks favoriteUpdater;

	/**
	 * context must be an Activity, because it is cast to Activity for the toasts and the chat
	 * launch.
	 */
	public ProfileEngagementButtons(ProfileFeature feature, Activity context, boolean isSelf, FavoriteCallbacks favoriteUpdater, boolean showPicture) {
		this.feature = feature;
		this.inflater = context.getLayoutInflater();
		this.context = context;
		this.isSelf = isSelf;
		this.useSelfLayout = AppSettings2.getInstance().isSelfLayout();
		this.favoriteUpdater = favoriteUpdater;
		this.showPicture = showPicture;

		// With isSelf true, the current user is assumed to be non-null here.
		if (isSelf == true && StringUtils2.isNullOrEmpty(UserService.getCurrentUser().getBelranixID()))
			warningVisibility = View.VISIBLE;
		// The view is built before setUser, so user is still null; hasMessages then returns false,
		// and only the say-hi settings decide the first button state.
		getOrCreateView();
	}

	/**
	 * Each item is an Integer code: 0 favorite, 1 block or unblock, 2 report, 3 remove friend, 4
	 * unfavorite. The list is built once from the cached user, so it is empty if the user is not
	 * in UsersCache.
	 */
	private class MoreOptionsAdapter extends ArrayAdapter implements OnClickListener {
		private Context context;

		public MoreOptionsAdapter(Context ctx) {
			super(ctx, R.layout.more_options_item, R.id.txt_option);
			this.context = ctx;
			User user = UsersCache.get().getUser(userId);
			if (user != null) {
				// For example, with say-hi showing, a user who is not a favorite but is a friend,
				// and meet-me enabled, the items are [0, 3, 1, 2].
				if (sayHiVisible) {
					if (!user.isFavorite())
						add(0);
					else
						add(4);
				}
				if (user.isFriend())
					add(3);
				add(1); // block user is always here
				if (AppSettings2.getInstance().isMeetMeEnabled() || !user.isMeetMeUser())
					add(2);
			}
		}

		private class OptionViewHolder {
			TextView label;
			int optionId;
		}

		/**
		 * The holder is made only for new rows, but optionId is set again on every call because a
		 * recycled row may have shown another position. The click listener sits on the row itself,
		 * so taps reach this adapter's onClick.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			OptionViewHolder holder = null;

			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.more_options_item, null);
				row.setMinimumHeight(AppUtils.dpToPx(70.0F));

				holder = new OptionViewHolder();
				holder.label = (TextView) row.findViewById(R.id.txt_option);

				row.setTag(holder);
				row.setOnClickListener(this);
			}
			holder = (OptionViewHolder) row.getTag();
			holder.optionId = (Integer) getItem(position);
			User user = UsersCache.get().getUser(userId);
			switch (holder.optionId) {
			case 0:
				holder.label.setText(parent.getContext().getString(belranix.res.R.string.favorite));
				break;
			case 1:
				// Blocked state is read again each time the row is bound, so the label matches the
				// current cache.
				if (user == null || !user.isBlocked())
					holder.label.setText(belranix.res.R.string.block_user);
				else
					holder.label.setText(belranix.res.R.string.unblock_user);
				break;
			case 2:
				holder.label.setText(reportTitle(ProfileEngagementButtons.this.context, user));
				break;
			case 3:
				holder.label.setText(parent.getContext().getString(belranix.res.R.string.remove_friend));
				break;
			case 4:
				holder.label.setText(parent.getContext().getString(belranix.res.R.string.unfavorite));
				break;
			default:
				holder.label.setText(reportTitle(ProfileEngagementButtons.this.context, user));
				break;
			}
			return row;
		}

		/**
		 * On yes, the event is tracked and blockUser does the work; on no, nothing happens.
		 */
		private void showBlockDialog(final View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
			builder.setInverseBackgroundForced(true);
			builder.setTitle(belranix.res.R.string.profile_block);
			builder.setMessage(v.getContext().getString(belranix.res.R.string.profile_do_you_want_to_block, firstNameOrDefault()));
			builder.setNegativeButton(belranix.res.R.string.common_no, null);
			builder.setPositiveButton(belranix.res.R.string.common_yes, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					CacheHolder.getTracker().trackEvent("Profile - User Blocked");
					blockUser(v);
				}
			});
			builder.create().show();
		}

		/**
		 * Shows nothing if the user can't be found. On yes, it re-enables features, clears the
		 * local friend flag, refreshes the current user on a background thread and reloads the
		 * profile.
		 */
		private void showRemoveFriendDialog(final View v) {
			final User user = BelranixApp.getUser2(userId);
			if (user != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
				builder.setInverseBackgroundForced(true);
				builder.setPositiveButton(com.tapjoy.sdk.R.string.ok, null);
				builder.setTitle(belranix.res.R.string.profile_remove);
				builder.setMessage(v.getContext().getString(belranix.res.R.string.profile_are_you_sure_remove_friend, firstNameOrDefault()));
				builder.setNegativeButton(belranix.res.R.string.common_no, null);
				builder.setPositiveButton(belranix.res.R.string.common_yes, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppFeatures.setFeaturesEnabled(true);
						user.setFriend(false);
						new Thread(refreshUserTask).start();
						notifyFeature();
					}
				});
				builder.create().show();
			}
		}

		/**
		 * On yes, local state and caches change first, and only then does the unblock service call
		 * start on its own thread.
		 */
		private void showUnblockDialog(final View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
			builder.setInverseBackgroundForced(true);
			builder.setTitle(belranix.res.R.string.profile_unblock);
			builder.setMessage(v.getContext().getString(belranix.res.R.string.profile_do_you_want_to_unblock, firstNameOrDefault()));
			builder.setNegativeButton(belranix.res.R.string.common_no, null);
			builder.setPositiveButton(belranix.res.R.string.common_yes, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Get user
					User user = BelranixApp.getUser2(userId);
					// Change status
					user.setBlocked(false);
					// Enable features that can be disabled
					AppFeatures.setFeaturesEnabled(true);
					// Delete Cache
					NotificationsFragment.setCacheInvalid(true);
					ChatListFragment.clearMessagesCache();
					// Thread call to server
					new Thread(unblockUserTask).start();
				}
			});
			builder.create().show();
		}

		@Override
		public void onClick(View v) {
			// Closes the options dialog before acting. Any exception from dismiss is ignored, and
			// the reference is cleared only when dismiss succeeds.
			if (optionsDialog != null) {
				try {
					optionsDialog.dismiss();
					optionsDialog = null;
				} catch (Exception e) {
				}
			}
			int viewId = ((OptionViewHolder) v.getTag()).optionId;
			switch (viewId) {
			case 0:
				toggleFavorite(getContext());
				break;
			case 1:
				// Blocked state is read at tap time to choose between the block and unblock
				// dialogs; an unknown user gets neither.
				User user = BelranixApp.getUser2(userId);
				if (user != null) {
					if (!user.isBlocked()) {
						showBlockDialog(v);
					} else {
						showUnblockDialog(v);
					}
				}
				break;
			case 2:
				ReportIssue.start3(getContext(), userId);
				break;
			case 3:
				showRemoveFriendDialog(v);
				break;
			case 4:
				toggleFavorite(getContext());
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Shown after unfavorite to confirm the removal by first name.
	 */
	private void showRemovedFromHotlistDialog(Context ctx) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setInverseBackgroundForced(true);
		builder.setPositiveButton(com.tapjoy.sdk.R.string.ok, null);
		builder.setTitle(belranix.res.R.string.remove_from_hotlist);
		builder.setMessage(ctx.getString(belranix.res.R.string.profile_you_removed_from_hotlist, firstNameOrDefault()));
		builder.create().show();
	}

	private void showSaidHiToast() {
		ToastUtils.showToastWithImage((Activity) context, R.layout.toast_said_hi, context.getString(belranix.res.R.string.said_hi), R.drawable.profile_toast_sayhi_icon, Toast.LENGTH_SHORT);
	}

	/**
	 * The parameter is a Context used both to build and to start the points activity.
	 */
	private void openPoints(Context view) {
		AnalyticsMessages.sendObject("points.open.profile", AnalyticsMessages.createSourceInfo("profile_button"));
		Intent intent = new Intent(view, ActivityClassProvider.getPointsActivityClass());
		view.startActivity(intent);
	}

	public void startEditProfileDefault(BaseBelranixActivity a) {
		startEditProfile(a, false);
	}

	/**
	 * Stops without launching when the network check or the user-initialized check fails.
	 * fromRoadblock does not change the path taken.
	 */
	public void startEditProfile(BaseBelranixActivity a, boolean fromRoadblock) {

		if (!NetworkUtils.isOnlineOrNotify(a)) {
			return;
		}

		if (!UserService.checkUserInitializedShowWarningIfNot()) {
			return;
		}

		Intent intent = new Intent(a, ProfileEditActivity.class);
		a.startBelranixActivityForResult(intent, 5001);
	}

	private void shareProfile(View view) {
		if (NetworkUtils.isOnlineOrNotify(view.getContext())) {

			// A JSONException only skips the analytics message; the tracking event and the launch
			// still happen.
			try {
				JSONObject object = AnalyticsMessages.createBaseObject();
				object.put("source", "profile");
				AnalyticsMessages.sendObject("buzzitem.add.open.profile.share", object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			CacheHolder.getTracker().trackEvent("My Profile - Share Clicked");
			// Sharing opens the profile editor with the photo_upload extra set.
			Intent intent = new Intent(view.getContext(), ProfileEditActivity.class);
			intent.putExtra("photo_upload", true);
			view.getContext().startActivity(intent);
		}
	}

	private void startChatActivity(Context v) {
		AppUtils.startChatActivity((Activity) v, userId, 32);
	}

	/**
	 * The count is updated locally at once; for example, 5 becomes 4 while removeFavoriteTask runs
	 * in the background.
	 */
	private void unfavorite(Context context, final User u) {
		// Thread call to server
		new Thread(removeFavoriteTask).start();
		u.setFavorite(false);
		u.setNumberOfUsersFavorited(u.getNumberOfUsersFavorited() - 1);
		notifyFeature();
		showRemovedFromHotlistDialog(context);
	}

	/**
	 * Switches from the say-hi state to the chat and favorite state. This happens only in a layout
	 * that has the say-hi container, and then the other three views must exist too.
	 */
	private void showChatButtons(View view) {
		if (view == null)
			return;
		final View sayHiButtonContainer = view.findViewById(R.id.say_hi_button_container);
		final View chatFavButtonContainer = view.findViewById(R.id.chat_button_container);

		final View actionBarChatButton = view.findViewById(R.id.profile_actionbar_chat);
		final View favoriteButton = view.findViewById(R.id.profile_favorite);

		if (sayHiButtonContainer != null) {
			sayHiButtonContainer.setVisibility(View.GONE);
			actionBarChatButton.setVisibility(View.GONE);

			chatFavButtonContainer.setVisibility(View.VISIBLE);
			favoriteButton.setVisibility(View.VISIBLE);
		}
	}

	private void sayHi() {
		sendHiMessage();
		showSaidHiToast();
		showChatButtonsOnRoot();
		// The analytics call sends the say-hi setting for the current user's sex code, 2 or 1. Any
		// other code, or a missing or -1 user, sends nothing.
		if (user != null && user.getId() != -1) {
			User currentUser = UserService.getCurrentUser();
			if (currentUser != null) {
				int sex = currentUser.getSexInt();
				if (2 == sex) {
					// female
					AnalyticsMessages.sendQuickChat(user.getId(), AppSettings2.getInstance().getSayHiSettingForFemale());
				} else if (1 == sex) {
					// male
					AnalyticsMessages.sendQuickChat(user.getId(), AppSettings2.getInstance().getSayHiSettingForMale());
				}
			}
		}
	}

	/**
	 * The message gets a local id from the messages cache and a millisecond timestamp. It is added
	 * to the cache and marked Sending, then the background service is started to send it.
	 */
	private void sendHiMessage() {
		String hiMessage = context.getString(belranix.res.R.string.hi);

		Message m = new Message();
		m.setMessageId(BaseMessagesCache.getInstance().nextMessageId());
		m.setTimestamp((new Date()).getTime());
		m.setMessage(hiMessage);
		m.setFromUserId(UserService.getCurrentUserId());
		m.setToUserId(userId);
		m.setOrdered(true);
		BaseMessagesCache.getInstance().addMessage(m, false, Message.ADDED_NEW_MESSAGE);

		m.setSendStatus(Message.SendStatus.Sending);
		BackgroundChatSendingService.start(context);// send
	}

	/**
	 * Always false for the own profile. Otherwise it is true if either sex's setting is "hi" or
	 * "off"; for example, female "hi" gives true whatever the male setting is. Any other values
	 * give false, and the "other" layout is used.
	 */
	private boolean isSayHiEnabled() {
		if (isSelf)
			return false;
		String femaleSetting = AppSettings2.getInstance().getSayHiSettingForFemale();
		String maleSetting = AppSettings2.getInstance().getSayHiSettingForMale();

		return "hi".equals(femaleSetting) || "off".equals(femaleSetting) || "hi".equals(maleSetting) || "off".equals(maleSetting);
	}

	/**
	 * Gives true only when the roadblock setting is on, the user is initialized, chat is available
	 * and not blocked, and the target user is not blocked. An uninitialized user is never
	 * roadblocked.
	 */
	private boolean needsChatRoadblock(long userId) {

		if (AppSettings2.getInstance().isChatRoadblockEnabled()) {

			// check to make sure user is initialized
			if (!UserService.isUserInitialized()) {
				return false;
			}

			if (RoadblockHelper.isChatAvailable() && !RoadblockHelper.isChatBlocked() && !RoadblockHelper.isUserBlocked(userId)) {
				return true;
			}
		}

		return false;
	}

	private void showMoreOptions(Context context) {
		MoreOptionsAdapter adapter = new MoreOptionsAdapter(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setInverseBackgroundForced(true);
		builder.setTitle(context.getString(belranix.res.R.string.more_options));
		// -1 checks no item, and the listener is null because each row handles its own clicks.
		builder.setSingleChoiceItems(adapter, -1, null);
		optionsDialog = builder.create();
		optionsDialog.setCanceledOnTouchOutside(true);
		optionsDialog.show();
	}

	/**
	 * Does nothing if the user is not cached. The refresh thread starts before either branch, and
	 * updateFavoriteButtons gets the flag after the branch has flipped it.
	 */
	private void toggleFavorite(final Context context) {
		final User u = UsersCache.get().getUser(userId);
		if (u != null) {
			new Thread(refreshUserTask).start();
			if (!u.isFavorite()) {
				CacheHolder.getTracker().trackEvent("Profile - Favorite Clicked");
				addFavorite2(context, u);
			} else {
				CacheHolder.getTracker().trackEvent("Profile - Removed from Favorites");
				unfavorite(context, u);
			}
			updateFavoriteButtons(u.isFavorite());
		}
	}

	/**
	 * The count goes up locally, for example 5 to 6, before addFavoriteTask finishes. context must
	 * be an Activity for the toast.
	 */
	private void addFavorite2(Context context, final User u) {
		// Thread call to server
		new Thread(addFavoriteTask).start();
		u.setFavorite(true);
		u.setNumberOfUsersFavorited(1 + u.getNumberOfUsersFavorited());
		notifyFeature();
		ToastUtils.showWhiteImageToast((Activity) context, context.getString(belranix.res.R.string.favorited), R.drawable.profile_action_icon_favorite_active, Toast.LENGTH_SHORT);
	}

	/**
	 * favoriteUpdater is called with no null check, so it must be given to the constructor.
	 */
	private void updateFavoriteButtons(boolean isFavorite) {
		BelranixLog2.logVerbose("skoutprofile", "updating ALL fav buttonS");
		favoriteUpdater.notifyFavoriteChanged(isFavorite);
	}

	/**
	 * Does nothing if the user can't be found. A favorite user also has its favorite removed on a
	 * separate thread, and the block is recorded locally before blockUserTask starts.
	 */
	private void blockUser(View v) {
		User user = BelranixApp.getUser2(userId);
		if (user != null) {
			if (user.isFavorite()) {
				// Thread call to server
				new Thread(removeFavoriteTask).start();
			}

			BlockUserHelper.markBlocked(userId);
			// Thread call to server
			new Thread(blockUserTask).start();
		}
	}

	/**
	 * Own profile: the self or "my" layout, chosen by useSelfLayout. Others: the generic layout
	 * when say-hi is enabled, otherwise the "other" layout. The view is not attached to a parent.
	 */
	private View inflateButtons(boolean self, boolean sayHi) {
		View v;
		if (self)
			v = inflater.inflate(useSelfLayout ? R.layout.profile_engagement_buttons_self : R.layout.profile_engagement_buttons_my, null, false);
		else if (sayHi)
			v = inflater.inflate(R.layout.profile_engagement_buttons_generic, null, false);
		else
			v = inflater.inflate(R.layout.profile_engagement_buttons_other, null, false);
		return v;
	}

	/**
	 * Falls back to the plain report label when the user is unknown.
	 */
	private String reportTitle(Context context, User user) {
		if (user == null)
			return context.getString(belranix.res.R.string.report);
		return context.getString(belranix.res.R.string.report_user, user.getFirstName());
	}

	/**
	 * Returns an empty string when the user is not in UsersCache.
	 */
	private String firstNameOrDefault() {
		return UsersCache.get().getUser(userId) != null ? UsersCache.get().getUser(userId).getFirstNameOrDefaultValue() : "";
	}

	/**
	 * Checks the profile's user, not the current user. It is true if there is a last message or a
	 * non-empty cached message list for that id.
	 */
	private boolean hasMessages() {
		if (user == null) {
			return false;
		}
		boolean hasMessages = false;
		if (user.getLastMessage() != null) {
			hasMessages = true;
		} else {
			if (BaseMessagesCache.getInstance().getMessagesForUser(user.getId()) != null && BaseMessagesCache.getInstance().getMessagesForUser(user.getId()).size() > 0) {
				hasMessages = true;
			}
		}

		return hasMessages;
	}

	/**
	 * The mode comes from the current user's sex and the matching setting: "hi" gives 0 (say-hi
	 * shown), "off" gives 1 (chat and favorite shown), and anything else gives -1, which leaves
	 * the views as they are. Existing messages always force mode 1. For example, a male user with
	 * "hi" and no messages gets mode 0, but with a last message gets mode 1.
	 */
	private void bindButtons(View root) {
		User user = UserService.getCurrentUser();
		int sex = user.getSexInt();
		String femaleSetting = AppSettings2.getInstance().getSayHiSettingForFemale();
		String maleSetting = AppSettings2.getInstance().getSayHiSettingForMale();

		final View favoriteButton = root.findViewById(R.id.profile_favorite);
		final View actionBarChatButton = root.findViewById(R.id.profile_actionbar_chat);
		final View chatFavButtonContainer = root.findViewById(R.id.chat_button_container);
		final View sayHiButtonContainer = root.findViewById(R.id.say_hi_button_container);
		favoriteText = (TextView) root.findViewById(R.id.profile_favorite_txt);
		int buttonsMode = -1;
		if (2 == sex) {
			if ("hi".equals(femaleSetting)) {
				buttonsMode = 0;
			} else if ("off".equals(femaleSetting)) {
				buttonsMode = 1;
			}
		} else if (1 == sex) {
			if ("hi".equals(maleSetting)) {
				buttonsMode = 0;
			} else if ("off".equals(maleSetting)) {
				buttonsMode = 1;
			}
		} else {
			// invalid state
			BelranixLog2.error(ProfileEngagementButtons.class.getSimpleName(), "INVALID BUTTONS STATE");
		}

		// This check runs after the sex switch, so it overrides whatever mode that switch chose.
		if (hasMessages()) {
			buttonsMode = 1;
		}
		switch (buttonsMode) {
		case 0:
			// say hi shown
			actionBarChatButton.setVisibility(View.VISIBLE);
			sayHiButtonContainer.setVisibility(View.VISIBLE);

			favoriteButton.setVisibility(View.GONE);
			chatFavButtonContainer.setVisibility(View.GONE);
			sayHiVisible = true;
			break;
		case 1:
			// say hi turned off
			actionBarChatButton.setVisibility(View.GONE);
			sayHiButtonContainer.setVisibility(View.GONE);

			favoriteButton.setVisibility(View.VISIBLE);
			chatFavButtonContainer.setVisibility(View.VISIBLE);
			sayHiVisible = false;
			break;
		case -1:
		default:
			break;
		}
	}

	/**
	 * Wires all eight buttons and skips any id missing from the inflated layout.
	 */
	private void setClickListeners(View v) {
		int[] ids = new int[] { R.id.profile_more, R.id.profile_favorite, R.id.profile_chat, R.id.profile_engagement_edit, R.id.profile_engagement_points, R.id.profile_engagement_share,
				R.id.profile_say_hi_button, R.id.profile_actionbar_chat };
		for (int i = 0; i < ids.length; ++i) {
			View btn = v.findViewById(ids[i]);
			if (btn != null) {
				btn.setOnClickListener(this);
			}
		}
	}

	/**
	 * Wires six buttons, leaving out the say-hi and action-bar chat ids. It is used for layouts
	 * chosen when say-hi is off.
	 */
	private void setClickListenersDirect(View v) {
		View btn = v.findViewById(R.id.profile_more);
		if (btn != null)
			btn.setOnClickListener(this);
		btn = v.findViewById(R.id.profile_favorite);
		if (btn != null)
			btn.setOnClickListener(this);
		btn = v.findViewById(R.id.profile_chat);
		if (btn != null)
			btn.setOnClickListener(this);
		btn = v.findViewById(R.id.profile_engagement_edit);
		if (btn != null)
			btn.setOnClickListener(this);
		btn = v.findViewById(R.id.profile_engagement_points);
		if (btn != null)
			btn.setOnClickListener(this);
		btn = v.findViewById(R.id.profile_engagement_share);
		if (btn != null)
			btn.setOnClickListener(this);
	}

	private void bindViews(View root) {
		// Favorite text is bound only for another user's profile. The warning view is assumed to
		// exist in both self layouts.
		if (!isSelf) {
			favoriteText = (TextView) root.findViewById(R.id.profile_favorite_txt);
			refreshFavoriteText();
		}
		if (isSelf) {
			View warningView = root.findViewById(R.id.profile_engagement_skoutid_warning_bottom);
			warningView.setVisibility(warningVisibility);
		}
		editText = (TextView) root.findViewById(R.id.profile_edit_txt);
		profileImage = (ImageView) root.findViewById(R.id.profile_engagement_buttons_profile_image);
		// Kept so that setBelranixIdVisible can update the warning later.
		belranixIdWarningView = root.findViewById(R.id.profile_engagement_skoutid_warning_bottom);
	}

	@Override
	public void onClick(View v) {

		// Say-hi and chat go through the roadblock check first. Edit and more go to ID setup while
		// needsBelranixIdSetup is set, and edit casts the context to BaseBelranixActivity.
		switch (v.getId()) {
		case R.id.profile_say_hi_button:
			if (needsChatRoadblock(userId)) {
				RoadblockHelper.showRoadblock(v.getContext(), Screen.NEW_CHAT, InterstitialType.SOLICIT_PHOTOS_ACTION_ROADBLOCK);
			} else {
				sayHi();
			}
			break;
		case R.id.profile_actionbar_chat:
		case R.id.profile_chat:
			if (needsChatRoadblock(userId)) {
				RoadblockHelper.showRoadblock(v.getContext(), Screen.NEW_CHAT, InterstitialType.SOLICIT_PHOTOS_ACTION_ROADBLOCK);
			} else {
				CacheHolder.getTracker().trackEvent("Profile - Chat Clicked");
				startChatActivity(v.getContext());
			}
			break;
		case R.id.profile_favorite:
			toggleFavorite(v.getContext());
			break;
		case R.id.profile_engagement_points:
			CacheHolder.getTracker().trackEvent("My Profile - Points Clicked");
			openPoints(v.getContext());
			break;
		case R.id.profile_engagement_edit:
			CacheHolder.getTracker().trackEvent("My Profile - Edit Clicked");

			if (needsBelranixIdSetup) {
				feature.showBelranixIdSetup();
			} else {
				startEditProfileDefault((BaseBelranixActivity) v.getContext());
			}
			break;
		case R.id.profile_engagement_share:
			shareProfile(v);
			break;
		case R.id.profile_more:
			if (needsBelranixIdSetup) {
				feature.showBelranixIdSetup();
			} else {
				showMoreOptions(v.getContext());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The profile is reloaded after each local change to favorite or friend state.
	 */
	private void notifyFeature() {
		feature.refreshProfile();
	}

	private void refreshFavoriteText() {
		User u = UsersCache.get().getUser(userId);
		if (u != null && favoriteText != null) {
			updateFavoriteText(u.isFavorite());
		}
	}

	/**
	 * Package-visible, so the FavoriteCallbacks side can update this button's label and icon. It
	 * does nothing when this layout has no favorite text.
	 */
	void updateFavoriteText(boolean isFavorite) {
		if (favoriteText != null) {
			BelranixLog2.logVerbose("skoutprofile", "updating fav button " + isFavorite + " " + this);
			favoriteText.setText(isFavorite ? belranix.res.R.string.following : belranix.res.R.string.favorite);
			favoriteText.setCompoundDrawablesWithIntrinsicBounds(0, isFavorite ? R.drawable.profile_actionbar_icon_padded_favorite_active : R.drawable.profile_actionbar_icon_padded_favorite, 0,
					0);
		}
	}

	private void showChatButtonsOnRoot() {
		showChatButtons(rootView);
	}

	/**
	 * A null user sets userId to -1. The favorite and Belranix ID updates are skipped, but the say-hi
	 * binding and loadPicture still run.
	 */
	public void setUser(User user) {
		this.user = user;
		if (user != null) {
			this.userId = user.getId();
		} else {
			this.userId = -1;
		}
		// This is computed before loadPicture, which may clear it again.
		this.needsBelranixIdSetup = isSelf && user != null && StringUtils2.isNullOrEmpty(user.getBelranixID());
		if (user != null) {
			setBelranixIdVisible(StringUtils2.isNullOrEmpty(user.getBelranixID()));
			updateFavoriteButtons(this.user.isFavorite());
		}
		// Runs again with the user now set, so that hasMessages can force the chat and favorite
		// mode.
		if (isSayHiEnabled())
			bindButtons(rootView);
		loadPicture();
	}

	/**
	 * For example, a picture url ending in "abc" loads "abc_tn80.jpg". Empty urls and default male
	 * or female pictures hide the image and clear the ID-setup flag. profileImage must exist
	 * whenever showPicture is true.
	 */
	private void loadPicture() {
		if (user == null || !showPicture)
			return;
		String url = user.getPictureUrl() + "_tn80.jpg";
		if (!StringUtils2.isNullOrEmpty(user.getPictureUrl()) && !url.contains("default_male") && !url.contains("default_female")) {

			profileImage.setVisibility(View.VISIBLE);
			BitmapMemoryCache.getInstance().load(new AvatarRequest(profileImage, url).setRoundImage(true).setFadeIn(true));

		} else {
			profileImage.setVisibility(View.GONE);
			this.needsBelranixIdSetup = false;
		}
	}

	void setBelranixIdVisible(boolean visible) {
		// Stored even when the view is not bound yet, so that bindViews can apply it later.
		this.warningVisibility = visible ? View.VISIBLE : View.GONE;
		if (belranixIdWarningView != null) {
			belranixIdWarningView.setVisibility(warningVisibility);
		}

		// While the Belranix ID is missing, the edit button reads as a set-ID prompt in red.
		// Otherwise it shows the normal edit label in gray.
		if (editText != null) {
			if (visible) {
				editText.setTextColor(context.getResources().getColor(com.flurv.android.R.color.belranix_pastel_red));
				editText.setText(belranix.res.R.string.set_id);
			} else {
				editText.setTextColor(context.getResources().getColor(belranix.res.R.color.darkGray));
				editText.setText(belranix.res.R.string.edit);
			}
		}
	}

	/**
	 * Idempotent: only the first call, made from the constructor, inflates, binds and wires the
	 * view.
	 */
	public View getOrCreateView() {
		if (rootView != null) {
			return rootView;
		}
		boolean sayHi = isSayHiEnabled();
		rootView = inflateButtons(isSelf, sayHi);

		bindViews(rootView);
		if (sayHi) {
			setClickListeners(rootView);
			bindButtons(rootView);
		} else {
			setClickListenersDirect(rootView);
		}

		return rootView;
	}

	/**
	 * Does nothing before inflation or when the view already has the target visibility.
	 */
	public void setRootVisible(boolean visible) {

		int newVisibility = visible ? View.VISIBLE : View.GONE;
		if (rootView != null && rootView.getVisibility() != newVisibility) {
			rootView.setVisibility(newVisibility);
		}
	}

}
