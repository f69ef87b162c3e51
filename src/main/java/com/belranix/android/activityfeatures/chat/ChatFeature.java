package com.belranix.android.activityfeatures.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.meetme.util.android.SimpleDialogFragment;
import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activities.Chat;
import com.belranix.android.activities.FullScreenGallery;
import com.belranix.android.activities.Notifications;
import com.belranix.android.activities.report.ReportIssue;
import com.belranix.android.activityfeatures.adwhirl.AdWhirlFeature;
import com.belranix.android.chatmedia.ChatMediaBar;
import com.belranix.android.chatmedia.audio.AudioRecorder;
import com.belranix.android.connector.Constants;
import com.belranix.android.connector.Message;
import com.belranix.android.connector.Picture;
import com.belranix.android.connector.TmgMatchBadge;
import com.belranix.android.connector.TmgMatchBadgeType;
import com.belranix.android.connector.Uploader;
import com.belranix.android.connector.User;
import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.emojitextview.EmojiTextView;
import com.belranix.android.interstitial.InterstitialType;
import com.belranix.android.services.BackgroundChatHistoryService;
import com.belranix.android.services.BackgroundChatSendingService;
import com.belranix.android.services.UserService;
import com.belranix.android.tracking.Screen;
import com.belranix.android.utils.AsyncTask;
import com.belranix.android.utils.DateUtils;
import com.belranix.android.utils.MeasurementUtils;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.utils.caches.UsersCache;
import com.belranix.android.utils.wrappers.AnalyticsWrapper;
import com.belranix.android.widgets.soundvisualization.SoundVisualizationManager;
import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.GiftSelectedListener;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.economy.GiftsRefreshedStatus;
import io.wondrous.sns.data.exception.InsufficientBalanceException;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.data.model.ProductTrackingInfo;
import io.wondrous.sns.data.model.Profile;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.model.gifts.GiftSource;
import io.wondrous.sns.data.model.userids.UserIds;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager;
import io.wondrous.sns.ui.views.lottie.WindowAnimationsDisplayManager;
import io.wondrous.sns.util.fragments.OnDialogFragmentDismissListener;
import io.wondrous.sns.verification.ui.PhotoVerificationBadgeView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Optional;
import java.util.UUID;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import unnamed.AppFeatures;
import unnamed.AppSettings2;
import unnamed.AppUtils;
import unnamed.AsyncLoadTask;
import unnamed.AvatarRequest;
import unnamed.AvatarUrlResolver;
import unnamed.BaseConnectivityView;
import unnamed.BitmapMemoryCache;
import unnamed.BlockUserHelper;
import unnamed.CacheHolder;
import unnamed.ChatFooterView;
import unnamed.ChatHistoryReceiver;
import unnamed.ChatInputBar;
import unnamed.ChatInputListener;
import unnamed.ChatListFragment;
import unnamed.ChatMainHolder;
import unnamed.ChatMediaListener;
import unnamed.ChatMessagesReceiver;
import unnamed.ChatNavigationListener;
import unnamed.ChatRequestsCache;
import unnamed.ChatSessionTracker;
import unnamed.ChatSoapClient;
import unnamed.ChatSubFeature;
import unnamed.ChatSuccessListener;
import unnamed.ConnectivityReceiver;
import androidx.core.content.ContextCompat;
import unnamed.ContextLifecycle;
import unnamed.CrashLogger;
import unnamed.CurrentUserHolder;
import unnamed.DiskFileCache;
import io.reactivex.disposables.Disposable;
import unnamed.GalleryListener;
import unnamed.GiftAnimationController;
import unnamed.ImageCache;
import unnamed.ImageSelectionListener;
import unnamed.ImageTakingFeature;
import unnamed.ListAnimationHelper;
import unnamed.ListViewScroller;
import unnamed.LiveNotificationReceiverFeature;
import unnamed.MediaAudioManager;
import unnamed.MenuActionHandler;
import unnamed.MenuItemUtils;
import unnamed.MessageReceivedListener;
import unnamed.MessageStats;
import unnamed.NetworkUtils;
import unnamed.NotificationState;
import unnamed.NotificationsFragment;
import io.reactivex.Observer;
import io.reactivex.ObservableSource;
import unnamed.PermissionHelper;
import unnamed.ProfileLabels;
import unnamed.QuickCameraListener;
import unnamed.RoadblockHelper;
import unnamed.RoundedAvatarDrawable;
import com.belranix.android.base.BelranixApp;
import unnamed.BelranixLog;
import unnamed.StringUtils2;
import unnamed.TypingInfo;
import unnamed.UserFrequencyCapper;
import unnamed.UserLoadTask;
import unnamed.UserSelectionCallback;
import io.reactivex.disposables.CompositeDisposable;
import org.reactivestreams.Publisher;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Implements many listener interfaces so the input bar, media bar, adapter, broadcast receivers,
 * upload tasks, recorder and gift menu can all call back into this one object, which owns the
 * chat's state: the bound user, the list and its adapter, the input bar and the gift controller.
 */
public class ChatFeature extends BaseConnectivityView implements UserSelectionCallback,
		MenuActionHandler, ChatNavigationListener, ChatInputListener, MessageReceivedListener, ContextLifecycle,
		ChatMediaListener, ConnectivityReceiver.ConnectivityListener, ImageTakingFeature.ImageTakingListener, ImageSelectionListener, AudioRecorder.RecordingActionListener,
		GalleryListener, ChatPictureUploadTask.UploadCallback, QuickCameraListener, ChatSuccessListener,
		OnDialogFragmentDismissListener, GiftSelectedListener {

	/**
	 * Static, so it is shared by every instance of this class; each picture upload from a bitmap
	 * or a file path replaces it with a new task.
	 */
	private static ChatImageUploadTask imageUploadTask;
	/**
	 * Created when the class loads, so it binds to the looper of the thread that loaded the class;
	 * it is used only to post the delayed positioning step in scrollToPositionWithOffset.
	 */
	private static Handler handler = new Handler();

	private static boolean giftsRefreshing = false;
	/**
	 * Static and shared across chats. onGiftsRefreshed sets it from the refresh status and clears
	 * it again once the list is redrawn, and onGiftsError clears it; while it is true,
	 * refreshGifts starts neither of its two requests.
	 */
	private static boolean hasGiftUpdate = false;

	/**
	 * The injected fields are filled by the chat feature component at the start of onCreate;
	 * nothing may use them before that call, and createView already needs giftsRepository for the
	 * adapter.
	 */
	@Inject
	SnsEconomyManager economyManager;
	@Inject
	ConfigRepository configRepository;
	@Inject
	GiftsRepository giftsRepository;
	@Inject
	SnsProfileRepository profileRepository;

	/**
	 * Supplies the profile, add-to-favorites and photo-verification streams that onCreate
	 * subscribes to, and receives the fetchProfile and addToFavorites requests made by setUser and
	 * the favorite button.
	 */
	@ViewModel
	@Inject
	ChatFeatureViewModel viewModel;

	private View rootView;

	/**
	 * While true, onCreateOptionsMenu hides every menu item. showLoading sets it and stopLoading
	 * clears it, and both invalidate the options menu so it is rebuilt with the new state.
	 */
	private boolean loading = false;

	/**
	 * Id of the other user. It can be set from the intent before any User object exists; the
	 * intent extra defaults to 0 when absent, and onCreate fetches a user only for ids above 0.
	 */
	private long userId;
	private User chatUser;
	/**
	 * True when ChatRequestsCache still lists this user. It is recomputed at the end of every
	 * setUser call, and the next outgoing text, picture or upload clears it through
	 * flushPendingSync.
	 */
	private boolean pendingCacheSync = false;
	private boolean useMediaBar = false; // true when the chat input is the media bar

	private ChatInputBar inputBar;
	private ChatMediaBar mediaBar; // same object as inputBar when the media bar is used
	private ChatListView messageList;
	private ChatMessageAdapter adapter;
	/**
	 * Created in onCreate after the views are built; the scroll helpers copy it into a local and
	 * skip their scroll while it is still null.
	 */
	private ListViewScroller listAnimator;

	private boolean typingShown = false;
	/**
	 * Holds the gift subscriptions started by refreshGifts; all of them are disposed in onDestroy.
	 */
	private CompositeDisposable disposables = new CompositeDisposable();

	private MenuItem profileMenuItem, reportMenuItem;

	private ProgressDialog progressDialog;
	private ImageTakingFeature imageTakingHelper;
	/**
	 * Created in initDependencies around the root view. setLifecycleResumed and the recording
	 * callbacks call it without a null check, so initDependencies must have run before any of
	 * them.
	 */
	LiveNotificationReceiverFeature lifecycleDelegate;
	private View loadingRow, progressBar;

	// mini profile info
	private View miniProfileView;
	private boolean photoVerified;
	private boolean userRemoved;
	AnimationsDisplayManager animationsManager;

	/**
	 * The ACTION_DOWN event kept by onTouchForGift while animations are playing or queued; the
	 * matching ACTION_UP is measured against it to tell a tap from a drag.
	 */
	private MotionEvent lastTouch;
	private ImageView backgroundImage;
	private ChatFooterView typingFooter;

	private GiftAnimationController giftManager;

	/**
	 * keepUnread defers server read marks: while it is set, incoming messages are marked read only
	 * in the local cache and needsMarkRead records that a server mark is owed, so
	 * sendPendingReadIfNeeded still sends it after the local unread count has dropped to zero.
	 */
	private boolean keepUnread;
	private boolean needsMarkRead;
	/**
	 * defaultPhotoShown becomes true once a real picture bitmap reaches the typing footer;
	 * photoLoaded becomes true once the default drawable has been set there. setUser resets both
	 * for a new user.
	 */
	private boolean defaultPhotoShown = false;
	private boolean photoLoaded = false;
	private boolean firstLoad = true;

	/**
	 * Registered for the current-user refresh broadcast. It acts only after onCreate has built the
	 * views (initialized) and loadUserDetails has finished (ready), so an early broadcast never
	 * touches a half-built screen.
	 */
	private class UserRefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {

			if (initialized && ready) {
				// refresh adapter
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

				// refresh teen restrictions
				checkTeenRestriction();
			}
		}
	}

	private UserRefreshReceiver userRefreshReceiver = new UserRefreshReceiver();

	/**
	 * Reloads the adapter only when the broadcast's userId extra equals this chat's user; a
	 * missing extra reads as 0.
	 */
	private BroadcastReceiver giftConfirmedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			long receivedUserId = intent.getLongExtra("userId", 0L);
			if (receivedUserId == userId) {
				adapter.updateContent2();
			}
		}
	};

	/**
	 * Registered in onStart and unregistered in onStop, like the four other receivers in this
	 * class.
	 */
	private final ChatMessagesReceiver newMessagesReceiver = new ChatMessagesReceiver(this);

	private final ChatHistoryReceiver historyUpdatedReceiver = new ChatHistoryReceiver(this);

	/**
	 * -1 means no typing event was sent since the last outgoing message, so canSendTypingEvent
	 * lets the next keystroke send one at once; resetTypingTime restores -1 after each send.
	 */
	private long lastTypingSent = -1L;
	/**
	 * Text length seen by the previous onTextChanged; typing events go out only when the text
	 * grows, never when it shrinks or stays the same length.
	 */
	private int lastTextLength = 0;
	boolean blocked = false;
	/**
	 * Disk-cache load started by setUser when this user's history has not been loaded from the
	 * cache yet; onPause cancels it.
	 */
	private CachedHistoryTask historyTask = null;
	/**
	 * ready turns true only at the end of loadUserDetails and is set back to false in onCreate
	 * before the user details load; initialized turns true once onCreate has built the views and
	 * sub-features.
	 */
	private boolean ready = false;
	private boolean initialized = false;
	public boolean needsRefresh = false;
	private boolean adsHidden = false;

	/**
	 * Returns without acting when NetworkUtils reports the device offline; otherwise the view
	 * model adds the user, and its result arrives in onFavoriteAddedResult, which applies the
	 * relations and redraws the list.
	 */
	View.OnClickListener favoriteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (!NetworkUtils.isOnlineOrNotify(view.getContext())) {
				return;
			}

			viewModel.addToFavorites(chatUser);
		}
	};

	private Runnable addFavoriteRunnable = new Runnable() {
		@Override
		public void run() {
			DependencyRegistry.getInstance().getProfileService().addFavorite(chatUser.getId());
		}
	};

	/**
	 * Any server-side message update for any chat redraws this list through onDataChanged.
	 */
	private BroadcastReceiver chatMessageUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onDataChanged();
		}
	};

	/**
	 * Set on the adapter as the push prompt handler; it opens the notification settings screen
	 * with request code 18400, whose result refreshes the current user's profile in
	 * onActivityResult.
	 */
	View.OnClickListener pushNagClickListener = view -> onPushNagClick(view);

	/**
	 * Replaced in onCreate by the context passed there, which must be a BaseFeatureActivity.
	 */
	public BaseFeatureActivity activity; // the activity we use for all calls

	/**
	 * A touch counts as a tap when its down and up events are less than 40 pixels apart and less
	 * than 300 ms apart; such a tap clears the queued gift animations.
	 */
	private static final int moveTolerance = 40;
	private static final int tapDurationMs = 300;

	public ChatFeature(BaseFeatureActivity activity) {
		this.activity = activity;
	}

	/**
	 * Order matters here: injection comes first because createView builds the adapter with
	 * giftsRepository, and initDependencies comes after createView because the live-notification
	 * feature wraps the root view that createView inflated.
	 */
	@Override
	public void onCreate(Context context, Bundle savedInstanceState) {
		super.onCreate(context, savedInstanceState);

		activity = (BaseFeatureActivity) context;
		activity.getComponent().chatFeatureComponent().inject(this);

		this.createView();
		initDependencies(activity);

		initialized = true;

		this.listAnimator = new ListViewScroller();

		// Reads the chat user's id from the launching intent; without extras userId keeps its
		// current value.
		Activity currentActivity = activity;
		if (currentActivity != null && currentActivity.getIntent().getExtras() != null) {
			setUserId(activity.getIntent().getExtras().getLong("userId"));
		}

		// ready stays false until loadUserDetails finishes. A user already found in initViews
		// loads its details at once; otherwise a positive id starts a UserLoadTask with this
		// object as its callback, and onUserSelected then binds the user.
		ready = false;
		if (chatUser != null)
			loadUserDetails();
		else if (userId > 0) {
			fetchUser(userId);
		}

		activity.updateChatBackground();

		backgroundImage = (ImageView) findViewById(com.belranix.android.R.id.chatMsgList_background);

		// The gift controller is created here, so onResume, onPause and every gift callback rely
		// on onCreate having run first.
		animationsManager = new WindowAnimationsDisplayManager(activity);
		giftManager = new GiftAnimationController(activity, activity.getSupportFragmentManager(), animationsManager, giftsRepository);

		// Each result is observed on the main thread because every handler touches the adapter or
		// views; the disposables are registered with addDisposable.
		addDisposable(viewModel.getProfileResult()
				               .observeOn(AndroidSchedulers.mainThread())
				               .subscribe(profile -> applyProfileRelations(profile)));
		addDisposable(viewModel.getAddToFavoritesResult()
				               .observeOn(AndroidSchedulers.mainThread())
				               .subscribe(profile -> onFavoriteAddedResult(profile)));
		addDisposable(viewModel.getShowPhotoVerificationBadge()
				               .observeOn(AndroidSchedulers.mainThread())
				               .subscribe(this::onPhotoVerificationStatus, ChatFeature::logPhotoVerificationError));
	}

	@Override
	public void onResume(Context context) {
		// The live-notification delegate refreshes its views before the base resume runs.
		LiveNotificationReceiverFeature delegate = lifecycleDelegate;
		if (delegate != null) {
			delegate.refreshViews();
		}
		super.onResume(context);

		BelranixLog.log("appgifts", "onResume " + this);

		updateUnreadCount();
		giftManager.resetDisposables();

		setLifecycleResumed(true);

		// Once a user is bound and its details are loaded, unread messages jump the list to the
		// newest message; with nothing unread the list only refreshes in place.
		if (chatUser != null && ready) {
			boolean hasMessage = BaseMessagesCache.getInstance().getUnreadCount(userId) > 0;
			refreshMessages(hasMessage, false);
		}

		playGiftAnimationsIfUpToDate();

		// Requests history again when the cache no longer reports it as up to date.
		ensureHistoryLoaded(userId);

		if (chatUser != null) {
			hideLoading();
		}

		// Copies the blocked flag so the menu and typing events follow a block made elsewhere.
		if (chatUser != null)
			blocked = chatUser.isBlocked();

		if (adapter != null) {
			adapter.updateContent2();
			adapter.notifyDataSetChanged();
		}

		inputBar.onResume();

		userRemoved = false;

		// A draft left in the input keeps the ads hidden while typing continues.
		if (!inputBar.isEmpty())
			this.hideAds();

		// Leaves the screen when the cached copy of this user is marked blocked.
		User user = UsersCache.get().getUser(userId);
		if (user != null && user.isBlocked()) {
			((Activity) context).finish();
		}
	}

	Intent getActivityIntent() {
		return activity.getIntent();
	}

	private void setUserId(long id) {
		userId = id;
	}

	/**
	 * Forwards the resume or pause to lifecycleDelegate, which initDependencies must have created.
	 */
	public void setLifecycleResumed(boolean isResumed) {
		if (isResumed) {
			lifecycleDelegate.onResume(getActivityInstance());
		} else {
			lifecycleDelegate.onPause(getActivityInstance());
		}
	}

	@Override
	public void onPause(Context context) {
		// Stops sound visualization and clears queued gift animations before the base pause, then
		// cancels the cache load, sends any read mark owed under keepUnread, saves the
		// frequency-capper state on a separate thread, pauses the input bar, records the chat as
		// closed and ends the loading state.
		SoundVisualizationManager.getInstance().setMode(SoundVisualizationManager.MODE_IDLE);
		SoundVisualizationManager.release();
		animationsManager.clearQueue();
		super.onPause(context);
		if (this.historyTask != null)
			this.historyTask.cancel(true);
		if (keepUnread) {
			sendPendingReadIfNeeded();
		}
		new Thread(() -> {
            releaseMediaResources();
        }).start();
		this.inputBar.onPause();
		ChatListFragment.onChatClosed();
		this.stopLoading();
		this.giftManager.release();
	}

	private static void releaseMediaResources() {
		UserFrequencyCapper.saveStates();
	}

	@Override
	public void onStart(Context context) {
		super.onStart(context);
		// Registers five receivers, each matched by one unregisterReceiver call in onStop.
		ContextCompat.registerReceiver(context, newMessagesReceiver, new IntentFilter("com.belranix.android.NEW_MESSAGES"), ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(context, giftConfirmedReceiver, new IntentFilter("com.belranix.android.SENT_GIFT_CONFIRMED"), ContextCompat.RECEIVER_EXPORTED);
		ContextCompat.registerReceiver(context, historyUpdatedReceiver, new IntentFilter("com.belranix.android.CHAT_HISTORY_UPDATED"), ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(context, userRefreshReceiver, new IntentFilter("com.belranix.android.CURRENT_USER_REFRESHED"), ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(context, chatMessageUpdateReceiver, new IntentFilter("com.belranix.android.NEW_CHAT_MESSAGE_UPDATE_FROM_SERVER"), ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public void onStop(Context context) {
		this.inputBar.setKeyboardHidden(false);
		adsHidden = false;
		super.onStop(context);
		// Persists this user's history only once a User object is bound.
		if (chatUser != null)
			BaseMessagesCache.getInstance().saveHistory(userId);

		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; the exception is ignored so onStop still completes.
		try {
			context.unregisterReceiver(newMessagesReceiver);
			context.unregisterReceiver(historyUpdatedReceiver);
			context.unregisterReceiver(userRefreshReceiver);
			context.unregisterReceiver(chatMessageUpdateReceiver);
			context.unregisterReceiver(giftConfirmedReceiver);
		} catch (IllegalArgumentException e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = activity.getMenuInflater();
		inflater.inflate(com.belranix.android.R.menu.chat, menu);
		// While loading, every item is hidden; otherwise the profile and report items get click
		// handlers on their custom action views, since those views take the taps instead of
		// onOptionsItemSelected, and the profile view also gets a long-press tooltip.
		if (loading) {
			hideMenuItems(menu);
		} else {
			profileMenuItem = menu.findItem(com.belranix.android.R.id.menu_profile);
			if (profileMenuItem != null) {
				View v = MenuItemUtils.getActionView(profileMenuItem);
				if (v != null) {
					v.setOnClickListener(view -> onProfileMenuClick(view));
					v.setLongClickable(true);
					v.setOnLongClickListener(
							AppUtils.createTooltipListener(activity, profileMenuItem.getTitle().toString(), v));
				}
			}
			reportMenuItem = menu.findItem(com.belranix.android.R.id.menu_report);
			if (reportMenuItem != null) {
				View v = MenuItemUtils.getActionView(reportMenuItem);
				if (v != null) {
					v.setOnClickListener(view -> onReportMenuClick(view));
				}
			}
			updateReportMenuVisibility();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onMenuItemSelected(int featureId) {
		// Every action here needs the network; offline, none of the three runs.
		if (!NetworkUtils.isOnlineOrNotify(getActivityInstance())) {
			return;
		}

		if (featureId == com.belranix.android.R.id.menu_block) {
			onBlockMenuClick();
		} else if (featureId == com.belranix.android.R.id.menu_notifications) {
			openNotifications();
		} else if (featureId == com.belranix.android.R.id.menu_refresh) {
			onRefreshClick();
		}
	}

	/** The menu's items without an action view: block or unblock, and report from the overflow. */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == com.belranix.android.R.id.menu_block) {
			onMenuItemSelected(item.getItemId());
			return true;
		} else if (item.getItemId() == com.belranix.android.R.id.menu_report) {
			openReport();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs on each invalidateOptionsMenu, so the block item's title follows the blocked flag
		// after a block or unblock.
		MenuItem blockItem = menu.findItem(com.belranix.android.R.id.menu_block);
		if (blockItem != null) {
			if (!blocked) {
				blockItem.setTitle(belranix.res.R.string.block_user);
			} else {
				blockItem.setTitle(belranix.res.R.string.unblock_user);
			}
		}
		updateReportMenuVisibility();
		return super.onPrepareOptionsMenu(menu);
	}

	public void onRefreshClick() {
		// Only when connected: shows loading, clears this user's cached messages, redraws the
		// list, requests history again when the cache reports it stale, and reloads the title and
		// state when a user is bound.
		if (NetworkUtils.isConnected()) {
			showLoading();

			BaseMessagesCache.getInstance().clear(userId, true);
			this.updateContent3();

			ensureHistoryLoaded(userId);
			if (chatUser != null)
				loadUserDetails();
		}
	}

	private void onBlockMenuClick() {
		// Shows the block or unblock confirmation that onCreateDialog builds under ids 330004 and
		// 330005.
		if (!blocked) {
			showDialogSafely(330004);
		} else {
			showDialogSafely(330005);
		}
	}

	private void openNotifications() {
		Intent i = new Intent(activity, Notifications.class);
		activity.startActivity(i);
	}

	private void onProfileMenuClick(View view) {
		openMiniProfile();
	}

	private void openMiniProfile() {
		// Opens the profile and then refreshes the list in place.
		openProfile(getUserIdValue());
		updateListWithoutScroll();
	}

	public long getUserIdValue() {
		return userId;
	}

	private static void onWriteLayoutClick(View view) {
	}

	private void onReportMenuClick(View view) {
		openReport();
	}

	private void openReport() {
		// Request code 18399 returns to onActivityResult, which leaves the chat when the report
		// screen ends with RESULT_OK.
		ReportIssue.startForResult(activity, userId, 18399);
	}

	private void updateReportMenuVisibility() {
		// Needs both a bound user and the report item found in onCreateOptionsMenu; before the
		// menu is built nothing changes.
		User user = chatUser;
		if (user != null && reportMenuItem != null) {
			// hide "report" option for meetme users
			if (user.isMeetMeUser() && !AppSettings2.getServerConfig().isReportMeetMeUserEnabled()) {
				reportMenuItem.setVisible(false);
			} else {
				reportMenuItem.setVisible(true);
			}
		}
	}

	private void updateChatState(boolean isMeetMeUser) {
		((Chat) getActivityInstance()).setMeetMeUser(isMeetMeUser);
	}

	public void showLoading() {
		// Without an activity nothing happens and loading stays false.
		Activity currentActivity = activity;
		if (currentActivity != null) {
			loading = true;
			currentActivity.setProgressBarIndeterminateVisibility(true);
			activity.invalidateOptionsMenu();
		}
	}

	private void stopLoading() {
		// A no-op unless showLoading set the flag, so repeated calls do not invalidate the menu
		// again.
		if (loading) {
			loading = false;
			Activity currentActivity = activity;
			if (currentActivity != null) {
				currentActivity.setProgressBarIndeterminateVisibility(false);
				activity.invalidateOptionsMenu();
			}
		}
	}

	private void hideMenuItems(Menu menu) {
		for (int i = 0; i < menu.size(); i++) {
			menu.getItem(i).setVisible(false);
		}
	}

	private void hideLoading() {
		hideProgress();
	}

	private void playGiftAnimationIfLastMessageGift(long chatUserId) {
		// only the last received message is animated, and only if it is a gift
		if (!BaseMessagesCache.getInstance().isHistoryUpToDate(chatUserId)) {
			BelranixLog.log("appgifts", "playGiftAnimationIfLastMessageGift: not playing gift animation, user not ready yet, ");
			return;
		}

		Message lastMessageReceived = BaseMessagesCache.getInstance().getLastMessage(chatUserId);
		if (lastMessageReceived != null && lastMessageReceived.getFromUserId() == chatUserId
				    && lastMessageReceived.isGift()) {
			BelranixLog.log("appgifts", "playing last gift animation because it is gift...");
			giftManager.playGiftAnimationById(lastMessageReceived.getGiftId());
		} else {
			BelranixLog.log("appgifts", "NOT playing gift animation "
					+ (lastMessageReceived != null ? lastMessageReceived.getMessageType() : null));
		}
	}

	private void playGiftAnimationsIfUpToDate() {
		// Plays gift animations not yet seen, but only once this user's history is up to date.
		if (BaseMessagesCache.getInstance().isHistoryUpToDate(userId)) {
			giftManager.playUnseenGiftAnimations();
		} else {
			BelranixLog.log("appgifts", "playGiftAnimationsIfUpToDate: not playing gift animation, user not ready yet, ");
		}
	}

	private void ensureHistoryLoaded(long chatUserId) {
		// When the cache reports the history stale, it queues a request starting from
		// Message.LAST_MESSAGE and starts the background history service; otherwise nothing
		// happens.
		if (!BaseMessagesCache.getInstance().isHistoryUpToDate(chatUserId)) {
			BaseMessagesCache.getInstance().requestHistory(Message.LAST_MESSAGE, chatUserId);
			BaseFeatureActivity currentActivity = this.activity;
			if (currentActivity != null) {
				BackgroundChatHistoryService.start(currentActivity);
			}
		}
	}

	private void hideProgress() {
		// Hides the spinner inside the loading header row and redraws the row and the list.
		progressBar.setVisibility(View.GONE);
		loadingRow.invalidate();
		messageList.invalidate();
	}

	public void fetchUser(long userId) {
		// The task reports back through onUserSelected, this object being its callback.
		new UserLoadTask(userId, this, false).execute();
	}

	/** The fetched user becomes the chat's user. */
	@Override
	public void onUserSelected(User user) {
		setUser(user, false);
	}

	private void showUserPicture() {
		// Requests the thumbnail until a real bitmap has arrived; meanwhile the default picture is
		// put in the footer at most once, guarded by photoLoaded.
		if (chatUser == null)
			return;

		if (!defaultPhotoShown) {
			BitmapMemoryCache.getInstance().loadBitmap(chatUser.getPictureUrl() + ChatMessageAdapter.thumbnailSuffix,
					(request, bitmap, fromCache, isFinal) -> onUserPictureLoaded(request, bitmap, fromCache, isFinal));
		}

		if (!defaultPhotoShown && !photoLoaded) {
			this.typingFooter.setUserPic(com.belranix.android.R.drawable.default_chat_profile);
			photoLoaded = true;
		}
	}

	private void onUserPictureLoaded(AvatarRequest request, Bitmap bitmap, boolean fromCache, boolean isFinal) {
		// A null bitmap leaves the default picture in place and keeps requesting on the next call.
		if (bitmap != null) {
			typingFooter.setUserPic(bitmap);
			defaultPhotoShown = true;
		}
	}

	public void initDependencies(BaseFeatureActivity activity) {
		// Registers three sub-features; imageTakingHelper and lifecycleDelegate are also kept for
		// direct calls later.
		addFeature(imageTakingHelper = new ImageTakingFeature(this));
		addFeature(lifecycleDelegate = new LiveNotificationReceiverFeature(getView()).setSource("ChatFeature").setSlideFromTop(true));
		addFeature(new ChatSubFeature(this));
	}

	/**
	 * Binds the chat to a user. The body runs when no user is bound yet (the id may come from the
	 * intent first), or when user is null or has a different id from the bound one. For the same id,
	 * only the pending read and pendingCacheSync are refreshed.
	 */
	public void setUser(final User user, boolean overrideCheck) {
		if (chatUser == null || (user != null && user.getId() == userId) == false) {
			// The same object again without overrideCheck only clears needsRefresh; a new non-null
			// user goes through the full binding below.
			if (chatUser == user && !overrideCheck) {
				resetState();
			} else if (user != null) {
				if (BelranixLog.DEBUG)
					BelranixLog.log("appchat", "setUser: " + user.getFirstName() + " " + user.getId());
				setUserId(user.getId());
				chatUser = user;

				notifyActivityUser(user);

				// Starts the profile fetch whose result arrives in applyProfileRelations through
				// the subscription made in onCreate.
				viewModel.fetchProfile(user);

				adapter.setOtherUser(chatUser);

				updateUnreadCount();

				playGiftAnimationsIfUpToDate();

				ensureHistoryLoaded(chatUser.getId());

				// The disk copy of the history is loaded at most once per user; the task gets the
				// user id and the cache's last message id, boxed as Longs.
				if (!BaseMessagesCache.getInstance().isLoadedFromCache(userId)) {
					historyTask = new CachedHistoryTask();
					historyTask.execute(new Long[]{Long.valueOf(userId),
							Long.valueOf(BaseMessagesCache.getInstance().getLastMessageId(userId))});
				}

				// A new user needs the typing footer picture loaded again.
				defaultPhotoShown = false;
				photoLoaded = false;

				giftManager.setUser(chatUser);

				loadUserDetails();

				updateContent3();
				hideLoading();

				updateReportMenuVisibility();
			}

			// Records this chat as the active one whenever the outer condition held, even when
			// user was null.
			ChatSessionTracker.setActiveChat(this);
		}
		// Runs on every call, including a repeat of the same user, so a pending read mark is never
		// skipped.
		sendPendingReadIfNeeded();
		pendingCacheSync = ChatRequestsCache.getInstance().containsUserId(userId);
	}

	public void loadUser(long id, boolean overrideCheck, boolean showMiniProfile) {
		// Looks for the user in UsersCache, then in the message cache, and fetches it only when
		// both miss; in that case setUser runs later, so the mini profile refreshed below still
		// shows the previous user, or hides when none is bound.
		User user = UsersCache.get().getUser(id);
		if (user == null) {
			user = BaseMessagesCache.getInstance().getUser(id, true);
		}
		if (user != null) {
			setUser(user, overrideCheck);
		} else {
			fetchUser(id);
		}
		if (showMiniProfile || userRemoved) {
			BelranixLog.debug("chatrequests", "setUser : showMiniProfile : " + showMiniProfile);
			refreshMiniProfile();
		}
		setMiniProfileVisibility(showMiniProfile);
		// The inbox state comes from the cached messages; updateListAfterHistory and
		// onNewMessageReceived set it again as messages arrive.
		setInboxState(isConversationStarted());
	}

	private void updateUnreadCount() {
		// A count of zero leaves the gift controller's previous count in place.
		int unreadCount = BaseMessagesCache.getInstance().getUnreadCount(userId);
		if (unreadCount > 0) {
			this.giftManager.setUnreadCount(unreadCount);
		}
	}

	// mini profile visibility and set user info
	private void setMiniProfileVisibility(boolean show) {
		// userRemoved forces the wrapper visible whatever show says; onResume resets userRemoved
		// to false.
		BelranixLog.debug("chatrequests", "MINI PROFILE VISIBILITY : " + show + " USER REMOVED : " + userRemoved);
		View miniProfileWrapper = miniProfileView.findViewById(com.belranix.android.R.id.mini_profile_wrapper);

		if (show || userRemoved) {
			miniProfileWrapper.setVisibility(View.VISIBLE);
		} else {
			miniProfileWrapper.setVisibility(View.GONE);
		}
	}

	private void setTitle(String title) {
		// Admin users get the inflated admin title view showing the first name, instead of the
		// plain emoji title.
		if (chatUser != null && UsersCache.get().isAdminId(chatUser.getId()))
			setAdminTitle(chatUser.getFirstName());
		else
			activity.setEmojiTitleText(title);
	}

	private void notifyActivityUser(User user) {
		((Chat) getActivityInstance()).setChatUser(user);
	}

	private void setInboxState(boolean hasSentMessage) {
		((Chat) getActivityInstance()).setConversationStarted(hasSentMessage);
	}

	private void refreshMessages(boolean hasUnread, boolean animate) {
		// With keepUnread set, marking as read is deferred. Unread messages with animate scroll
		// after the list animation, unread alone jumps straight to the newest message, and nothing
		// unread refreshes in place.
		if (!keepUnread) {
			sendPendingReadIfNeeded();
		}
		if (hasUnread && animate) {
			scrollListToStartAnimated();
		} else if (hasUnread) {
			scrollToStart(99999999);
		} else {
			updateListWithoutScroll();
		}
	}

	public void updateListAfterHistory() {
		if (BelranixLog.DEBUG) {
			BelranixLog.log("appchat", "updateListAfterHistory");
		}

		// Normal transcript mode stops the list from jumping to the end while older rows are
		// prepended.
		messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);

		// remember the first visible row and its offset so the view stays in place after older messages are prepended
		int oldestFirstVisibleIndex = messageList.getFirstVisiblePosition();
		View firstVisibleRow = messageList.getChildAt(0);
		int firstVisibleRowTopPix = (firstVisibleRow != null) ? firstVisibleRow.getTop() : 0;

		int amountOfItemsBeforeHistoryAppended = adapter.getCount();
		adapter.updateContent2();
		int amountOfItemsAfterHistoryAppended = adapter.getCount();

		// Worked example: with row 10 first visible, 5 rows added by the update and 2 header
		// views, the selection goes to 10 + 5 + 2 − 1 = 16 with the same pixel offset, so the same
		// message stays under the user's finger.
		messageList.setSelectionFromTop(oldestFirstVisibleIndex
				                                + (amountOfItemsAfterHistoryAppended - amountOfItemsBeforeHistoryAppended)
				                                + messageList.getHeaderViewsCount() - 1,
				firstVisibleRowTopPix);

		// Restored after layout so later new messages get the normal transcript behavior again.
		messageList.post(() -> {
            resetListTranscriptMode();
        });

		// Trims this user's cached history with a limit of 15.
		BaseMessagesCache.getInstance().trimHistory(userId, 15);

		if (hasUserMessageSent()) {
			setInboxState(true);
		}
	}

	public void blockUser() {
		// check local cache.
		final User localUserToBlock = BelranixApp.getUser2(userId);

		// The favorite is removed on its own thread because the profile service call blocks.
		if (chatUser != null && chatUser.isFavorite()) {
			// remove from favorites
			new Thread(() -> {
                removeFavoriteFromServer();
            }).start();
		}

		// Both the bound user and the app-cached copy are marked blocked so every screen reading
		// either one sees the block.
		if (chatUser != null)
			chatUser.setBlocked(true);
		if (localUserToBlock != null)
			localUserToBlock.setBlocked(true);

		blocked = true;

		BlockUserHelper.markBlocked(userId);

		// block this user
		new Thread(new Runnable() {
			@Override
			public void run() {
				CacheHolder.getInstance().logEvent("Chat - User Blocked");
				DependencyRegistry.getInstance().getBlockUserService().block(userId);
			}
		}).start();

		// leave the chat window after blocking them
		activity.back();
	}

	private void removeFavoriteFromServer() {
		DependencyRegistry.getInstance().getProfileService().removeFavorite(userId);
	}

	public ProgressDialog createProgressDialog() {
		// Indeterminate and cancelable, with the sending-percent text formatted at 0; the dialog
		// is also kept in progressDialog.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setIndeterminate(true);
		progressDialog.setProgress(0);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(getStringFormatted(belranix.res.R.string.chat_sending_percent, 0));
		return progressDialog;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data, Context context) {
		super.onActivityResult(requestCode, resultCode, data, context);
		// Every branch ends by forwarding the result to the input bar, which handles its own media
		// and camera results.
		switch (requestCode) {
			// 18400 is the notification-settings request from the push prompt; both codes refresh
			// the current user's profile and redraw the rows.
			case 8327:
			case 18400:
				UserService.notifyUserDataChanged();
				UserService.getCurrentUserProfile(context);
				adapter.notifyDataSetChanged();
				inputBar.onActivityResult(requestCode, resultCode, data, context);
				break;
			case 8326:
			case ChatMediaBar.GALLERY_REQUEST:
			case 16544:
			case 16545:
				BelranixLog.log("appimagetaking", "current user id: " + userId);
				// Picture results may carry a picture to resend, which is sent only after the user
				// confirms.
				if (resultCode == Activity.RESULT_OK && data != null && data.getParcelableExtra("PICTURE_TO_RESEND") != null) {
					offerResendPicture(data);
				}
				inputBar.onActivityResult(requestCode, resultCode, data, context);
				break;
			case 18399:
				// The report screen ended with RESULT_OK, so the chat is left.
				if (resultCode == Activity.RESULT_OK) {
					activity.back();
				}
				inputBar.onActivityResult(requestCode, resultCode, data, context);
				break;
			default:
				inputBar.onActivityResult(requestCode, resultCode, data, context);
				break;
		}
	}

	// check the intent for a picture to resend. If it is set, show a dialog, then send the picture if they still want.
	private void offerResendPicture(Intent data) {
		// The extra is read again here, and a missing picture returns without a dialog.
		final Picture picture = data.getParcelableExtra("PICTURE_TO_RESEND");
		if (picture == null) {
			return;
		}

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivityInstance());
		alert.setInverseBackgroundForced(true);

		// Teens see an offensive-content warning instead of the plain upload confirmation.
		if (UserService.getCurrentUser() != null && UserService.getCurrentUser().isTeen()) {
			alert.setTitle(belranix.res.R.string.warning);
			alert.setMessage(belranix.res.R.string.photo_upload_offensive_warning);
		} else {
			alert.setTitle(belranix.res.R.string.common_confirm);
			alert.setMessage(belranix.res.R.string.do_you_wish_to_upload_this_picture);
		}

		alert.setPositiveButton(belranix.res.R.string.common_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				sendPicture(picture);
			}
		});

		alert.setNegativeButton(belranix.res.R.string.common_no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
			}
		});
		alert.create().show();
	}

	@Override
	public Dialog onCreateDialog(int id, Context context) {
		// The activity builds each managed dialog once per id; onPrepareDialog refreshes the block
		// and unblock messages with the current name each time one shows.
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setInverseBackgroundForced(true);
		switch (id) {
			case 33000:
				alert.setTitle(belranix.res.R.string.chat_error_sending_message);
				alert.setMessage(belranix.res.R.string.chat_you_have_blocked_this_user);
				alert.setPositiveButton(com.tapjoy.sdk.R.string.ok, null);
				return alert.create();
			case 330004:
				// A null chatUser leaves the message empty; onPrepareDialog fills it in once a
				// user is bound.
				if (chatUser != null) {
					alert.setMessage(getStringFormatted(belranix.res.R.string.profile_do_you_want_to_block, chatUser.getFirstName()));
				}
				alert.setTitle(belranix.res.R.string.profile_block);
				alert.setNegativeButton(belranix.res.R.string.common_no, null);
				alert.setPositiveButton(belranix.res.R.string.common_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						blockUser();
					}
				});
				return alert.create();

			case 330005:
				alert.setTitle(belranix.res.R.string.profile_unblock);
				// The user is captured when the dialog is built, and that captured object is the
				// one unblocked when yes is pressed.
				final User userToUnblock = chatUser;
				if (userToUnblock != null)
					alert.setMessage(BelranixApp.getAppContext()
							.getString(belranix.res.R.string.profile_do_you_want_to_unblock, chatUser.getFirstName()));
				alert.setNegativeButton(belranix.res.R.string.common_no, null);

				alert.setPositiveButton(belranix.res.R.string.common_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Clears the block on the app-cached copy and on the captured user, then
						// resets the local flag.
						final User localUserToUnBlock = BelranixApp.getUser2(userId);

						if (localUserToUnBlock != null) {
							localUserToUnBlock.setBlocked(false);
						}

						if (userToUnblock != null) {
							userToUnblock.setBlocked(false);
						}

						blocked = false;

						// These flags make the block list and notifications reload elsewhere, and
						// the menu is rebuilt so it shows the block title again.
						AppFeatures.setBlockListChanged(true);
						NotificationState.setNeedsRefresh(true);
						activity.invalidateOptionsMenu();

						// The unblock request runs on a background thread; the dialog closes
						// without waiting for it.
						new Thread(new Runnable() {
							@Override
							public void run() {
								DependencyRegistry.getInstance().getBlockUserService().unblock(userId);
							}
						}).start();
					}
				});

				return alert.create();

			case 330006:
				alert.setTitle(belranix.res.R.string.chat_photo_to_minor_dialog_title);
				// Reads chatUser's first name, so a user must be bound before this dialog is
				// shown.
				alert.setMessage(getStringFormatted(belranix.res.R.string.chat_photo_to_minor_dialog_desc, chatUser.getFirstName()));
				alert.setPositiveButton(belranix.res.R.string.okay, null);
				return alert.create();

			case 330009:
				alert.setMessage(belranix.res.R.string.change_pass_password_successfully_changed);
				// The positive button dismisses the dialog by id so the activity's managed dialog
				// state stays consistent.
				alert.setPositiveButton(com.tapjoy.sdk.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dismissDialogById(330009);
					}
				});
				return alert.create();

			case 3300010:
				// Confirms uploading a photo just taken; yes uploads the last bitmap held by
				// ImageCache, and teens again get the offensive-content warning.
				if (UserService.getCurrentUser() != null && UserService.getCurrentUser().isTeen()) {
					alert.setTitle(belranix.res.R.string.warning);
					alert.setMessage(belranix.res.R.string.photo_upload_offensive_warning);
				} else {
					alert.setTitle(belranix.res.R.string.common_confirm);
					alert.setMessage(belranix.res.R.string.do_you_wish_to_upload_this_picture);
				}
				alert.setPositiveButton(belranix.res.R.string.common_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						uploadPicture(userId);
					}
				});

				alert.setNegativeButton(belranix.res.R.string.common_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// cancel
					}
				});

				return alert.create();

			default:
				return super.onCreateDialog(id, context);
		}
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog, Context context) {
		super.onPrepareDialog(id, dialog, context);
		switch (id) {
			// Refills the name on each showing, since the managed dialog was built with whatever
			// user was bound at the time.
			case 330004:
				if (dialog instanceof AlertDialog) {
					AlertDialog alertDialog = (AlertDialog) dialog;
					User user = chatUser;
					if (user != null) {
						alertDialog.setMessage(getStringFormatted(belranix.res.R.string.profile_do_you_want_to_block, user.getFirstName()));
					}
				}
				break;
			case 330005:
				if (dialog instanceof AlertDialog) {
					AlertDialog alertDialog = (AlertDialog) dialog;
					if (chatUser != null) {
						alertDialog.setMessage(BelranixApp.getAppContext()
								.getString(belranix.res.R.string.profile_do_you_want_to_unblock, chatUser.getFirstName()));
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void sendMessage(String msg) {
		if (BelranixLog.DEBUG) {
			BelranixLog.log("appchats", "sendMessage()");
		}

		if (chatUser != null) {
			// Read before sending, so it tells whether this is the first message of the chat.
			boolean isInitialMessage = adapter.getCount() == 0;

			BelranixLog.log("appchats", "sendMessage(): " + chatUser.getFirstName() + "; " + msg);

			// When the photo roadblock applies, the interstitial shows and nothing is sent.
			if (shouldShowRoadblock(userId)) {
				showInterstitial(activity, Screen.NEW_CHAT, InterstitialType.SOLICIT_PHOTOS_ACTION_ROADBLOCK);
				return;
			}

			sendTextMessage(msg);

			// Scrolls to the new row and resets typing state so the next keystroke may send a
			// typing event at once.
			scrollListToStartAnimated();
			resetTypingTime();

			lastTextLength = 0;

			// Counts the chats this user started, in the CHAT_PREFS preferences.
			if (isInitialMessage) {
				// first message of the chat - update their chat stats
				SharedPreferences prefs = activity.getSharedPreferences("CHAT_PREFS", Context.MODE_PRIVATE);
				int amt = prefs.getInt("chat_initiated_chats", 0);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("chat_initiated_chats", amt + 1);
				editor.apply();
			}
		} else {
			BelranixLog.log("app", "Trying to send message without user object!");
		}
	}

	private void showInterstitial(Context context, Screen screen, InterstitialType type) {
		RoadblockHelper.show(context, screen, type);
	}

	private void sendPicture(Picture pic) {
		// The message refers to the picture's existing URL and id; no upload happens here, only a
		// cached message with Sending status for the background sending service.
		Message message = new Message();
		// The timestamp is kept after the last shown message, so the new row sorts last.
		message.setTimestamp(currentTimestamp());

		message.setMessage("");
		message.setFromUserId(UserService.getCurrentUser().getId());
		message.setPictureUrl(pic.getImageUrl());
		message.setType(pic.getImageUrl(), Message.Type.PICTURE);
		message.setPictureId(pic.getId());

		// Without a bound user the target id comes from the intent and the user is fetched in the
		// background.
		if (chatUser == null) {
			if (getActivityIntent() != null && getActivityIntent().getExtras() != null) {
				setUserId(getActivityIntent().getExtras().getLong("userId"));
				message.setToUserId(userId);
				fetchUser(userId);
			}
		} else {
			message.setToUserId(userId);
		}
		message.setSendStatus(Message.SendStatus.Sending);

		BaseMessagesCache.getInstance().addMessage(message, false, Message.ADDED_NEW_MESSAGE);
		this.adapter.refresh();

		scrollListToStartAnimated();
		BackgroundChatSendingService.start(activity);

		// Sending a picture clears this user's pending request entry.
		flushPendingSync();
	}

	private void refreshAdapter() {
		// Skipped before initViews has created the adapter.
		if (adapter != null) {
			adapter.refresh();
			updateContent3();
		}
	}

	private void setAdminTitle(CharSequence title) {
		// Inflated without a parent and installed as the activity's title view.
		ViewGroup adminTitleContainer = (ViewGroup) LayoutInflater.from(activity).inflate(com.belranix.android.R.layout.admin_title, null);
		EmojiTextView actionbarTitleText = (EmojiTextView) adminTitleContainer.findViewById(com.belranix.android.R.id.actionbarTitleText);
		actionbarTitleText.setEmojiText(title);

		activity.setTitleView(adminTitleContainer);
	}

	public void queueUnsentMessage(Message message) {
		// Gives the message a local id, a timestamp after the last shown row, both user ids and
		// the ordered flag, then adds it to the cache and starts the background sending service to
		// deliver it.
		message.setMessageId(BaseMessagesCache.getInstance().nextLocalMessageId());
		message.setTimestamp(currentTimestamp());
		message.setFromUserId(UserService.getCurrentUserId());
		message.setToUserId(userId);
		message.setOrdered(true);

		if (BelranixLog.DEBUG)
			BelranixLog.log("appcache", "new unsent message: " + message.getId() + " " + message.getText());

		BaseMessagesCache.getInstance().addMessage(message, false, Message.ADDED_NEW_MESSAGE);

		flushPendingSync();

		adapter.refresh();
		message.setSendStatus(Message.SendStatus.Sending);

		scrollListToStartAnimated();

		MessageStats.getInstance().onSendMessage();

		BackgroundChatSendingService.start(activity);
	}

	private void sendTextMessage(String msg) {
		// Empty or null text is ignored.
		if (TextUtils.isEmpty(msg))
			return;

		Message m = new Message();
		m.setMessage(msg);
		queueUnsentMessage(m);
	}

	public void setMenuItemState(boolean loadingOptionsMenu, String profileText) {
		// true shows the icon and hides the text, false the reverse; the text is set either way,
		// with null shown as empty. The action view must exist when the item does.
		if (profileMenuItem != null) {
			final View view = MenuItemUtils.getActionView(profileMenuItem);
			View icon = view.findViewById(com.belranix.android.R.id.menu_icon);
			icon.setVisibility(loadingOptionsMenu ? View.VISIBLE : View.GONE);
			TextView text = (TextView) view.findViewById(com.belranix.android.R.id.menu_text);
			text.setVisibility(loadingOptionsMenu ? View.GONE : View.VISIBLE);
			text.setText(profileText == null ? "" : profileText);
		}
	}

	private void resetMenuItemState() {
		setMenuItemState(true, "");
	}

	private void refreshMiniProfile() {
		// Fills the mini profile header from chatUser: verification badge, picture, location line,
		// interests and match line; without a user it hides the header.
		BelranixLog.debug("chatrequests", "Refresh MINI PROFILE INFO");

		final User userToRefresh = chatUser;

		if (userToRefresh == null) {
			BelranixLog.debug("chatrequests", "USER NULL - VISIBILITY FALSE");

			// hide the mini profile
			setMiniProfileVisibility(false);
			return;
		}

		final ImageView profilePic = (ImageView) miniProfileView.findViewById(com.belranix.android.R.id.mini_profile_image);

		// badge
		if (photoVerified) {
			PhotoVerificationBadgeView photoVerificationBadge = (PhotoVerificationBadgeView) miniProfileView
					.findViewById(com.belranix.android.R.id.photoVerificationBadge);
			photoVerificationBadge.setVisibility(View.VISIBLE);
			photoVerificationBadge.enableClickNavigation(activity.getSupportFragmentManager());
		}

		// profile image
		loadProfilePicture(profilePic, userToRefresh);
		TextView profileTitle = (TextView) miniProfileView.findViewById(com.belranix.android.R.id.mini_profile_title);
		// don't set the distance/location if the user is a teen
		if (!chatUser.isTeen()) {
			BelranixLog.debug("chatrequests", "NOT TEEN & LOCATION NOT NULL");

			profileTitle.setText(MeasurementUtils.getLocationWithDistance(chatUser));

			// Travelling users get the travel icon before the location text, with 4 pixels of
			// padding.
			if (chatUser.isUserTraveling()) {
				BelranixLog.debug("chatrequests", "user is TRAVELING");
				profileTitle.setCompoundDrawablesWithIntrinsicBounds(getActivityResources().getDrawable(com.belranix.android.R.drawable.generic_cell_decorator_travel), null, null, null);
				profileTitle.setCompoundDrawablePadding(4);
			}
		}

		// interests
		TextView profileInterests = (TextView) miniProfileView.findViewById(com.belranix.android.R.id.mini_profile_interests);
		// Empty interests show the ask-me prompt; both texts are rendered through Html.fromHtml.
		if (StringUtils2.isEmpty(userToRefresh.getInterests())) {
			BelranixLog.debug("chatrequests", "interests NULL or EMPTY");
			profileInterests.setText(Html.fromHtml(getActivityResources().getString(com.flurv.android.R.string.askMe)));
		} else {
			BelranixLog.debug("chatrequests", "interests NOT NULL & NOT EMPTY");
			profileInterests.setText(Html.fromHtml(ProfileLabels.getInterestsHtml(userToRefresh).toString()));
		}

		updateMatchBadge();
	}

	private void loadProfilePicture(final ImageView profilePic, final User userToRefresh) {
		// Default pictures use the default avatar in a rounded drawable with radius 8 and skip the
		// network.
		if (AvatarUrlResolver.isDefaultPicture(userToRefresh)) {
			BelranixLog.debug("chatrequests", "DEFAULT PROFILE PIC");
			profilePic.setImageDrawable(new RoundedAvatarDrawable(AvatarUrlResolver.getDefaultAvatar(userToRefresh), 8f));
			return;
		}
		// The 160 variant loads first as a thumbnail; the full picture is the full-size variant on
		// Wi-Fi and the 320 variant otherwise.
		String profilePicUrl = userToRefresh.getPictureUrl() + "_bg160.jpg";
		String fullScreenPicUrl = userToRefresh.getPictureUrl() + (NetworkUtils.isWifiConnected() ? "_bg.jpg" : "_bg320.jpg");
		AvatarRequest req = new AvatarRequest(profilePic, fullScreenPicUrl).setThumbnailUrl(profilePicUrl).setFadeIn(true).setCornerRadius(8);
		BitmapMemoryCache.getInstance().load(req);

		BelranixLog.debug("chatrequests", "PIC URL : " + profilePicUrl);
	}

	private void updateMatchBadge() {
		TextView matchedTimestampTextView = (TextView) miniProfileView.findViewById(com.belranix.android.R.id.matched_on_swipe);

		// Both searches take the first badge of their type from the user's match badges.
		final Optional<TmgMatchBadge> matchBadge = chatUser.getTmgMatchBadges().stream()
				                                           .filter(ChatFeature::isMatchBadge)
				                                           .findFirst();

		final Optional<TmgMatchBadge> boostBadge = chatUser.getTmgMatchBadges().stream()
				                                           .filter(ChatFeature::isBoostBadge)
				                                           .findFirst();

		// The matched line shows only when the server flag is on and a match badge carries a
		// timestamp; a boost badge replaces the date text with the boosted message.
		if (AppSettings2.getServerConfig().isMatchedTimestampEnabled() && matchBadge.isPresent() && matchBadge.get()
				                                                               .getTimestamp() != null) {
			matchedTimestampTextView.setVisibility(View.VISIBLE);
			final String matchText;
			if (boostBadge.isPresent()) {
				matchText = activity.getString(belranix.res.R.string.matched_while_boosted);
			} else {
				final Date matchDate = new Date(matchBadge.get().getTimestamp());
				matchText = formatMatchedDate(matchDate);
			}
			matchedTimestampTextView.setText(matchText);
		} else {
			matchedTimestampTextView.setVisibility(View.GONE);
		}
	}

	private String formatMatchedDate(Date matchDate) {
		// Negative day counts are clamped to 0. Examples: 0 gives today, 1 yesterday, 3 the plural
		// days-ago text with 3, 10 last week, 21 two weeks ago, and 22 or more a while ago.
		int daysAgo = Math.max(0, DateUtils.getDaysAgo(matchDate));
		String matchText;
		if (daysAgo == 0) {
			matchText = activity.getString(belranix.res.R.string.matched_today);
		} else if (daysAgo == 1) {
			matchText = activity.getString(belranix.res.R.string.matched_yesterday);
		} else if (2 <= daysAgo && daysAgo <= 6) {
			matchText = activity.getResources().getQuantityString(belranix.res.R.plurals.matched_days_ago, daysAgo, daysAgo);
		} else if (7 <= daysAgo && daysAgo <= 13) {
			matchText = activity.getString(belranix.res.R.string.matched_last_week);
		} else if (14 <= daysAgo && daysAgo <= 21) {
			matchText = activity.getString(belranix.res.R.string.matched_two_weeks_ago);
		} else {
			matchText = activity.getString(belranix.res.R.string.matched_while_ago);
		}
		return matchText;
	}

	public static void parseMessageTimestamp(Message message, Element messageXml) {
		// Reads the text of the first ax21:dateTime element; an unparsable value leaves the
		// message's timestamp unchanged.
		NodeList typeNode = messageXml.getElementsByTagName("ax21:dateTime");
		if (typeNode != null && typeNode.item(0) != null) {
			String sentSecsString = typeNode.item(0).getFirstChild().getNodeValue();
			try {
				message.setTimestamp(Long.parseLong(sentSecsString));
			} catch (NumberFormatException ex) {
				// we do not have a timestamp, not big deal since this is new message for sending.
			}
		}
	}

	// timestamp for a new message, kept after the last message in the adapter
	private long currentTimestamp() {
		// Example: when the clock reads 1000 and the last row's timestamp is also 1000, the new
		// message gets 1001, so it still sorts after that row.
		long timestamp = (new Date()).getTime();

		if (adapter != null) {
			Message lastMsg = adapter.isEmpty() ? null : adapter.getItem(adapter.getCount() - 1);
			Long newTsToAvoidCollision = (lastMsg == null) ? Long.valueOf(-1) : Long.valueOf(lastMsg.getTimestamp() + 1);
			if (newTsToAvoidCollision != -1 && timestamp < newTsToAvoidCollision) {
				timestamp = newTsToAvoidCollision;
			}
		}

		return timestamp;
	}

	// uploads the audio file to the back-end
	private void uploadAudioMessage(String audioPath, Message message) {
		// Runs on the audio task's background thread, which is why every view update below is
		// posted with runOnUiThread.
		boolean success = false;

		// Form fields sent with the file: application credentials, session id, target user and
		// duration.
		HashMap<String, String> messageParams = new HashMap<>();
		messageParams.put("apiKey", "API_KEY_PLACEHOLDER");
		messageParams.put("applicationCode", Constants.BELRANIX_APPLICATION_CODE);
		messageParams.put("sessionId", ChatSoapClient.getSessionId());
		messageParams.put("userId", String.valueOf(message.getToUserId()));
		messageParams.put("duration", String.valueOf(message.getAudioDuration()));

		// A malformed URL is swallowed and null is passed on to the uploader.
		URL serverUrl = null;
		try {
			serverUrl = new URL(Constants.CHAT_AUDIO_URL);
		} catch (MalformedURLException e) {
		}

		Uploader.UploadResult result = Uploader.uploadFile(new File(audioPath), serverUrl, messageParams);

		// An OK result carries XML with the new message id and the server-side file name, which
		// gets .m4a appended and becomes the cached audio's new name.
		if (result.getCode() == Uploader.UploadResult.Code.RESULT_OK) {
			String audioData = result.getMessage();

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			Document messageXml;
			try {
				DocumentBuilder db = dbf.newDocumentBuilder();
				messageXml = db.parse(new ByteArrayInputStream(audioData.getBytes()));

				Element docElt = messageXml.getDocumentElement();

				NodeList audioIdNode = docElt.getElementsByTagName("ax21:id");
				NodeList descriptionNode = docElt.getElementsByTagName("ax21:description");

				// item(0) is null when a tag is missing, so the NullPointerException catch below
				// turns that case into a failed send.
				String audioStringId = audioIdNode.item(0).getFirstChild().getNodeValue();
				String audioDescriptionString = descriptionNode.item(0).getFirstChild().getNodeValue() + ".m4a";

				// relocate the file to the server-generated location.
				DiskFileCache.getInstance().renameCachedFile(
						message.getAudioUrl(),
						audioDescriptionString);
				message.setAudioUrl(audioDescriptionString);
				parseMessageTimestamp(message, docElt);

				long messageId = Long.parseLong(audioStringId);

				// put it into cache and send it off as confirmed
				BaseMessagesCache.getInstance().confirmMessage(message, messageId);

				getActivityInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updateListWithoutScroll();
					}
				});

				success = true;

				System.gc();
			} catch (SAXException e) {
				BelranixLog.error("app", e.getMessage(), e);
			} catch (IOException e) {
				BelranixLog.error("app", e.getMessage(), e);
			} catch (ParserConfigurationException e) {
				BelranixLog.error("app", e.getMessage(), e);
			} catch (NullPointerException e) {
				BelranixLog.error("app", e.getMessage(), e);
			}
		}

		// Every failure path, including a non-OK upload code, marks the message failed in the
		// cache and shows a toast.
		if (!success) {// error uploading
			BaseMessagesCache.getInstance().markSendFailed(message, userId);

			getActivityInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, getStringById(belranix.res.R.string.chat_error_sending_audio), Toast.LENGTH_LONG)
					     .show();

					updateListWithoutScroll();
				}
			});
		}
	}

	private void enableTranscriptMode() {
		messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
	}

	private void resetListTranscriptMode() {
		messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
	}

	public void onDataChanged() {
		updateListWithoutScroll();
	}

	void scrollListToStartAnimated() {
		// Runs the list animation and jumps to the newest message when it ends.
		animateListIn(() -> scrollToStartImmediately());
	}

	private void scrollToStartImmediately() {
		scrollToStart(99999999);
	}

	private void scrollIfAdapterReady() {
		if (adapter != null) {
			scrollListToStartAnimated();
		}
	}

	private void animateListIn(final Runnable action) {
		// The callback supplies no animation of its own and reports animations enabled, leaving
		// the choice to ListAnimationHelper; the action runs only in onAnimationEnd.
		ListAnimationHelper.AnimationCallback callback = new ListAnimationHelper.AnimationCallback() {
			@Override
			public void onAnimationStart() {
			}

			@Override
			public void onAnimationEnd() {
				action.run();
			}

			@Override
			public Animation getAnimation() {
				return null;
			}

			@Override
			public boolean isAnimationEnabled() {
				return true;
			}
		};

		ListAnimationHelper.animate(messageList, callback);
	}

	private void scrollListToBottom() {
		BelranixLog.log("appchat", "scrollListToBottom");

		// Example: 20 messages, 2 headers and 1 footer make 23 rows, so the list follows only when
		// position 21 or later is visible.
		int allItemsCount = adapter.getCount() + messageList.getHeaderViewsCount() + messageList.getFooterViewsCount();

		// only follow the new content when the list is already near its end
		if (messageList.getLastVisiblePosition() >= allItemsCount - 2) {
			messageList.post(() -> {
			  scrollToEndAnimated();
			});
		}
	}

	private void scrollToEndAnimated() {
		ListViewScroller scroller = listAnimator;
		if (scroller != null) {
			// Targets beyond the adapter's last message: 3 extra rows while the typing footer
			// shows, 2 otherwise.
			scroller.smoothScrollToPosition(messageList, adapter.getCount() + (typingFooter.getIsVisble() ? 3 : 2));
		}
	}

	private void scrollToLastItem() {
		messageList.setSelection(adapter.getCount());
	}

	private void hideFooterAnimated() {
		// Scrolls up by the footer's height over 500 ms, then hides the footer 520 ms from now,
		// just after the scroll should have finished.
		ListViewScroller scroller = listAnimator;
		if (scroller != null) {
			scroller.scrollBy(messageList, -typingFooter.getHeight(), 500);
		}
		new Handler().postDelayed(() -> hideFooter(), 520L);
	}

	public void startTypingIndicator() {
		this.typingShown = true;
		this.inputBar.showTypingIndicator();
	}

	public void stopTypingIndicator() {
		this.typingShown = false;
		this.inputBar.hideTypingIndicator();
	}

	private void showWaitForReplyDialog() {
		// Skipped while the activity is finishing; the text includes the chat user's name or its
		// default value.
		if (getActivityInstance() != null && !getActivityInstance().isFinishing()) {
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivityInstance());
			alert.setPositiveButton(com.tapjoy.sdk.R.string.ok, null);
			alert.setTitle(belranix.res.R.string.oops);
			alert.setMessage(getActivityInstance().getString(belranix.res.R.string.wait_for_reply_desc, chatUser.getFirstNameOrDefaultValue()));
			alert.show();
		}
	}

	@Override
	public void onImageTakingOk(final Bitmap bitmap) {
		// The confirmation dialog shown here uploads ImageCache's last bitmap when accepted; a
		// failure to show it is only logged.
		BelranixLog.log("appimagetaking", "chatfeature: onImageTakingOk");
		try {
			showDialogSafely(3300010);
		} catch (Exception e) {
			BelranixLog.exception("apperror".concat("-ChatFeature"), e);
		}
	}

	@Override
	public void onImageTakingCancel() {
	}

	private View createView() {
		// Inflated without a parent; rootView must be set before initViews, since findViewById
		// reads it.
		rootView = activity.getLayoutInflater().inflate(com.belranix.android.R.layout.chat, null);
		this.initViews();
		return rootView;
	}

	// 99999999 scrolls to the newest messages, -99999999 keeps the current position
	private void scrollToWithOffset(int scrollPos, final int offset) {
		if (Constants.DEBUG_LOG)
			BelranixLog.log("appchat", "scroll to: " + (scrollPos == -99999999 ? "NO_SCROLL" : (scrollPos == 99999999 ? "SCROLL_TO_START" : "" + scrollPos)));

		// A concrete position disables transcript mode so the adapter update cannot jump to the
		// end, then restores that position in a posted step.
		if (scrollPos != -99999999 && scrollPos != 99999999) {
			messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
			updateContent3();
			scrollToPositionWithOffset(scrollPos, offset);
		} else if (scrollPos == 99999999) {
			messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
			updateContent3();
		} else if (scrollPos == -99999999) {
			updateListWithoutScroll();
		}
	}

	private void scrollToPositionWithOffset(final int offsetPosition, final int positionOffset) {
		BelranixLog.log("appchat", "offset chat to position: " + offsetPosition + " " + positionOffset);

		// Example for the posted step: with 50 rows, offsetPosition 10 and first content row 2,
		// the selection goes to 50 − 10 + 2 + 1 = 43, at the given offset plus 20 pixels from the
		// top.
		if (offsetPosition != -99999999 && offsetPosition != 99999999) {
			Runnable scroller = new Runnable() {
				@Override
				public void run() {
					int offsetPos = offsetPosition;

					if (offsetPos != -99999999 && offsetPos != 99999999 && offsetPos > 0
							&& offsetPos <= messageList.getCount()) {
						int firstTopRow = findFirstVisibleIndex();
						// one extra row and 20 pixels keep the previous row partly visible
						messageList.setSelectionFromTop(messageList.getCount() - offsetPosition + firstTopRow + 1,
								positionOffset + 20);
					}

					messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
					messageList.setVisibility(View.VISIBLE);
				}
			};

			// Posted so it runs after the adapter update made by the caller; it also makes the
			// list visible again.
			handler.postDelayed(scroller, 1L);
		} else {
			messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
			messageList.setVisibility(View.VISIBLE);
		}
	}

	private int findFirstVisibleIndex() {
		// Returns the first child whose row holder shows text, a photo or a sound view, which
		// skips header rows; 0 when none does.
		for (int i = 0; i < messageList.getCount(); i++) {
			View row = messageList.getChildAt(i);
			if (row != null) {
				ChatMessageAdapter.ViewHolder holder = (ChatMessageAdapter.ViewHolder) row.getTag();
				if (holder != null && ((holder.messageText != null && holder.messageText.getVisibility() == View.VISIBLE)
						                       || (holder.photoView != null && holder.photoView.getVisibility() == View.VISIBLE)
						                       || (holder.soundView != null && holder.soundView.getVisibility() == View.VISIBLE))) {
					return i;
				}
			}
		}
		return 0;
	}

	private void scrollToStart(int offset) {
		scrollToWithOffset(offset, 0);
	}

	private double touchDistance(MotionEvent first, MotionEvent second) {
		// Euclidean distance in pixels between the two events.
		double xDiffSq = first.getX() - second.getX();
		double yDiffSq = first.getY() - second.getY();
		return Math.sqrt(xDiffSq * xDiffSq + yDiffSq * yDiffSq);
	}

	private long touchDuration(MotionEvent down, MotionEvent up) {
		return (up.getEventTime() - down.getEventTime());
	}

	public void onTouchForGift(MotionEvent ev) {
		// Only touches made while animations play or are queued count; a quick tap clears the
		// queue.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && this.animationsManager.isPlayingOrHasQueuedAnimations()) {
			this.lastTouch = ev;
		}

		if (ev.getAction() == MotionEvent.ACTION_UP
				    && this.animationsManager.isPlayingOrHasQueuedAnimations()) {
			if (this.lastTouch != null && touchDistance(this.lastTouch, ev) < moveTolerance
					&& touchDuration(this.lastTouch, ev) < tapDurationMs) {
				this.animationsManager.clearQueue();
			}
		}
	}

	public void setKeepUnread() {
		keepUnread = true;
	}

	public void clearKeepUnread() {
		// Sends any read mark owed while reading was deferred.
		keepUnread = false;
		this.sendPendingReadIfNeeded();
	}

	public boolean isCurrentUserTeen() {
		User u = UserService.getCurrentUser();
		if (u != null)
			return u.isTeen();
		return false;
	}

	public boolean isChatUserTeen() {
		User u = chatUser;
		if (u != null)
			return u.isTeen();
		return false;
	}

	private void onPushNagClick(View view) {
		// Logs the tap and opens the notification settings screen; request code 18400 brings the
		// result back to onActivityResult.
		AnalyticsWrapper.INSTANCE.logEvent("Push Nag in Chat Tapped");
		getActivityInstance().startBelranixActivityForResult(
				DependencyRegistry.getInstance().getFcmManager().createNotificationSettingsIntent(getActivityInstance()),
				18400);
	}

	public void resumeLifecycleDelegate() {
		// Undoes onRecordingStarted on the UI thread: notification sound comes back on and the
		// delegate resumes.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LiveNotificationReceiverFeature.enableSound();
				lifecycleDelegate.onResume(getActivityInstance());
			}
		});

	}

	/**
	 * Mark the chat messages from the passed-in user as read.
	 */
	private void markMessagesRead(final long userId) {
		// Marks read locally first, then redraws the chat background on the UI thread; the server
		// call below runs on the caller's thread, which sendPendingReadIfNeeded makes a background
		// one.
		BaseMessagesCache.getInstance().markAsRead(userId);

		activity.runOnUiThread(() -> {
            refreshChatBackground();
        });
		DependencyRegistry.getInstance().getChatPostService().markAsRead(userId);
	}

	private void refreshChatBackground() {
		activity.updateChatBackground();
	}

	private void resetState() {
		// Clears needsRefresh; used when binding a user or loading details.
		needsRefresh = false;
	}

	private void initLoadingRow() {
		// Added as the first header, before the mini profile, so it sits at the very top of the
		// list; the false argument makes it unselectable.
		loadingRow = activity.getLayoutInflater().inflate(com.belranix.android.R.layout.loading_row_white_bg, null);
		loadingRow.setBackgroundColor(-592138);
		progressBar = loadingRow.findViewById(com.belranix.android.R.id.progress);
		messageList.setHeaderDividersEnabled(false);
		messageList.addHeaderView(loadingRow, null, false);
	}

	private void initMiniProfileView() {
		BelranixLog.debug("chatrequests", "INIT MINI PROFILE VIEW");

		// Clicking anywhere on the mini profile opens the chat user's profile.
		miniProfileView = activity.getLayoutInflater().inflate(com.belranix.android.R.layout.mini_profile, null);
		miniProfileView.setOnClickListener(view -> onMiniProfileClick(view));
		messageList.addHeaderView(miniProfileView, null, false);
	}

	private void onMiniProfileClick(View view) {
		openProfile(getUserIdValue());
	}

	public void openProfile(Long userId) {
		// The current user's own id opens the profile with third argument -1, anyone else's with
		// 1.
		if (UserService.getCurrentUser() != null && UserService.getCurrentUser().getId() == userId.longValue()) {
			AppUtils.startProfile(activity, userId, -1);
		} else {
			AppUtils.startProfile(activity, userId, 1);
		}
	}

	private void initFooter() {
		// The footer starts hidden and is shown by typing events.
		typingFooter = new ChatFooterView(activity, this);
		typingFooter.setIsVisible(false);
		messageList.addFooterView(typingFooter);
	}

	private void initViews() {
		// Server config picks between the media bar and the simple input; both are inflated
		// without a parent and added to the input holder.
		boolean enableMediaBar = AppSettings2.getServerConfig().isChatMediaBarEnabled();
		useMediaBar = enableMediaBar;
		User cachedUser = BelranixApp.getUser2(userId);
		chatUser = cachedUser;

		if (cachedUser != null) {
			notifyActivityUser(cachedUser);
		}

		getView().findViewById(com.belranix.android.R.id.chat_msg_list_edit_box_layout);

		if (UserService.getCurrentUser() != null) {
			UserService.getCurrentUser().isTeen();
		}

		// The media bar needs extra wiring: audio, quick gallery and quick camera listeners, the
		// image loader, the main holder and a starter for activities opened for a result.
		if (useMediaBar) {
			inputBar = (ChatMediaBar) getActivityInstance().getLayoutInflater().inflate(com.flurv.android.R.layout.chat_media_main_bar, null);
		} else {
			inputBar = (ChatInputBar) getActivityInstance().getLayoutInflater().inflate(com.belranix.android.R.layout.chat_input_simple, null);
		}

		((ViewGroup) findViewById(com.belranix.android.R.id.chat_input_holder)).addView((View) inputBar);

		if (useMediaBar) {
			mediaBar = (ChatMediaBar) inputBar;
			mediaBar.initInput();
			mediaBar.setAudioListener(this);
			mediaBar.setMainHolder((ChatMainHolder) findViewById(com.belranix.android.R.id.chat_messages_edit_holder));
			mediaBar.setImageLoader(BitmapMemoryCache.getInstance());
			mediaBar.setQuickGalleryListener(this);
			mediaBar.setFullScreenGalleryClass(FullScreenGallery.class);
			mediaBar.setQuickCameraListener(this);
			mediaBar.setActivityStartListener((Intent intent, int requestCode) -> {
				startActivityForResultSafely(intent, requestCode);
			});
		} else {
			inputBar.initInput();

			View writeLayout = getView().findViewById(com.belranix.android.R.id.chat_write_layout);
			if (writeLayout != null) {
				writeLayout.setOnClickListener(view -> onWriteLayoutClick(view));
			}
		}

		this.inputBar.setListener(this);

		// The list stacks from the bottom without dividers, and a tap beside the rows hides the
		// keyboard.
		messageList = (ChatListView) findViewById(com.belranix.android.R.id.chatMsgList);
		messageList.setDivider(null);
		messageList.setDividerHeight(0);
		messageList.setStackFromBottom(true);
		messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);

		messageList.setOnNoItemClickListener(new ChatListView.OnNoItemClickListener() {
			@Override
			public void onNoItemClick() {
				ChatFeature.this.inputBar.setKeyboardHidden(true);
			}
		});
		// The footer and both headers are added before setAdapter, as ListView wraps the adapter
		// to hold them.
		initFooter();
		initLoadingRow();
		initMiniProfileView();

		resetState();
		// Gift taps from rows play that gift's animation.
		adapter = new ChatMessageAdapter(
				activity, this, userId, chatUser,
				giftId -> onGiftClicked(giftId),
				giftsRepository
		);
		adapter.setAddToFavsClickListener(favoriteClickListener);
		adapter.setPushPromptClickListener(pushNagClickListener);
		adapter.setChatListener(this);

		messageList.setAdapter(adapter);
	}

	private void onGiftClicked(String giftId) {
		giftManager.playGiftAnimationById(giftId);
	}

	private void loadUserDetails() {
		// Requires chatUser. Sets the title, using a generic word for an empty first name, resets
		// menu and footer, copies the blocked flag, scrolls to the newest message, and marks the
		// feature ready as the last step.
		String firstName = chatUser.getFirstName();
		setTitle(StringUtils2.isEmpty(firstName) ? getStringById(com.flurv.android.R.string.someone) : firstName);
		resetState();
		resetMenuItemState();
		typingFooter.setIsVisible(false);
		blocked = chatUser.isBlocked();
		checkTeenRestriction();
		scrollToStart(99999999);
		inputBar.setMeetMeUser(chatUser.isMeetMeUser());
		updateChatState(chatUser.isMeetMeUser());
		ready = true;
	}

	@Override
	public void disableEditText() {
		// Disables the input only when the server config asks for it; enableEditText has no such
		// check.
		if (AppSettings2.getServerConfig().isInputDisabledWhileSending()) {
			BelranixLog.log("appchat", "disabling the edit text");
			this.inputBar.getEditText().setEnabled(false);
		}
	}

	@Override
	public void enableEditText() {
		BelranixLog.log("appchat", "enabling the edit text");
		this.inputBar.getEditText().setEnabled(true);
	}

	Resources getActivityResources() {
		return activity.getResources();
	}

	void flushPendingSync() {
		// Removes this user from the request cache once, the first time something is sent.
		if (pendingCacheSync) {
			ChatRequestsCache.getInstance().removeUserById(userId);
			pendingCacheSync = false;
		}
	}

	String getStringById(int id) {
		return BelranixApp.getAppContext().getString(id);
	}

	String getStringFormatted(int id, Object... params) {
		return BelranixApp.getAppContext().getString(id, params);
	}

	@Override
	public View findViewById(int id) {
		return this.rootView.findViewById(id);
	}

	public View getView() {
		return rootView;
	}

	private void hideFooter() {
		this.typingFooter.setIsVisible(false);
	}

	public ChatInputSimple getChatInputSimple() {
		// Returns null when the media bar is in use.
		return !this.useMediaBar ? (ChatInputSimple) this.inputBar : null;
	}

	public BaseFeatureActivity getActivityInstance() {
		return activity;
	}

	@Override
	public void onTextChanged(Editable editable) {
		// A typing event needs an unblocked chat, an elapsed interval and text that grew; the
		// network call runs on its own thread. lastTextLength updates on every change.
		if (!this.blocked && this.chatUser != null && this.chatUser.isBlocked() == false && this.canSendTypingEvent() &&
				    editable.length() > this.lastTextLength) {
			this.setLastTypingTime(System.currentTimeMillis());

			new Thread(() -> {
                this.notifyTyping();
            }).start();
		}

		this.lastTextLength = editable.length();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event, Context context) {
		// Back first closes whatever the media bar has open; only when it declines does the base
		// handle the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && mediaBar != null && mediaBar.handleBackPressed()) {
			return true;
		}
		return super.onKeyDown(keyCode, event, context);
	}

	private void notifyTyping() {
		DependencyRegistry.getInstance().getChatPostService().sendTyping(userId);
	}

	@Override
	public void showUserTyping(HashMap typingUsers, long interval) {
		if (this.chatUser != null) {
			// Example: with a 5000 ms timeout and an entry 2000 ms old, the offset is 3000 and the
			// footer shows for 3000 ms; an entry 6000 ms old gives −1000 and hides the footer.
			TypingInfo info = (TypingInfo) typingUsers.get(userId);
			if (info != null) {
				long offset = AppSettings2.getInstance().getSettings().getTypingIndicatorTimeout() - (System.currentTimeMillis() - info.getTimestamp());
				if (offset > 0) {
					showUserPicture();
					typingFooter.setIsVisible(true);
					this.typingFooter.showFor(offset);

					scrollListToBottom();
				} else {
					typingFooter.setIsVisible(false);
				}
			} else {
				typingFooter.setIsVisible(false);
			}
		}
	}

	@Override
	public void onUserStoppedTyping() {
		BelranixLog.log("appchat", "user stopped typing");
		// When the last row, the footer, is visible, the list first scrolls it away and then hides
		// it; otherwise the footer simply hides.
		int allItemsCount = adapter.getCount() + messageList.getHeaderViewsCount() + messageList.getFooterViewsCount();
		if (messageList.getLastVisiblePosition() == allItemsCount - 1) {
			messageList.post(() -> hideFooterAnimated());
		} else {
			typingFooter.setIsVisible(false);
		}
	}

	@Override
	public void showAds() {
		// Resumes the ad feature without animation, and only if hideAds paused it.
		if (adsHidden && AdWhirlFeature.get(this.getActivityInstance()) != null) {
			AdWhirlFeature.get(this.getActivityInstance()).setNoAnimationNextResume(true);
			AdWhirlFeature.get(this.getActivityInstance()).onResume(this.getActivityInstance());
			adsHidden = false;
		}
	}

	@Override
	public void hideAds() {
		// Pauses the ad feature at most once until showAds runs again.
		if (!adsHidden) {
			adsHidden = true;
			if (AdWhirlFeature.get(this.getActivityInstance()) != null) {
				AdWhirlFeature.get(this.getActivityInstance()).pauseEverythingButContext();
			}
		}
	}

	void setLastTypingTime(long newVal) {
		lastTypingSent = newVal;
	}

	boolean canSendTypingEvent() {
		// Example: with a 3000 ms interval and the last event sent 2500 ms ago no event goes out;
		// 3001 ms later one does. -1 always allows one.
		return AppSettings2.getInstance().getSettings().isTypingNotificationEnabled() && (lastTypingSent == -1L || System.currentTimeMillis() - lastTypingSent
				                                                             > AppSettings2.getInstance().getSettings().getTypingNotificationInterval());
	}

	public boolean resendFailedMessage(Message message) {
		// Only the current user's failed messages qualify: the status goes back to Sending, the
		// list scrolls to the newest message and the background sending service is started again.
		if (message != null && message.getFromUserId() == UserService.getCurrentUser().getId()
				&& message.getSendStatus() == Message.SendStatus.Failed) {
			message.setSendStatus(Message.SendStatus.Sending);

			scrollToStart(99999999);
			BackgroundChatSendingService.start(activity);

			return true;
		}
		return false;
	}

	public void sendPendingReadIfNeeded() {
		// userId is copied first so the background thread marks the chat open at call time even if
		// the bound user changes.
		long currUserId = userId;

		if (needsMarkRead || BaseMessagesCache.getInstance().getUnreadCount(currUserId) > 0) {
			needsMarkRead = false;
			new Thread(() -> {
                markMessagesRead(currUserId);
            }).start();
		}
	}

	private void updateContent3() {
		BelranixLog.log("appchat", "updateContent()");

		if (adapter != null && messageList != null) {
			// Always-scroll mode during the adapter update makes the list follow to the end;
			// normal mode is restored in a posted step after layout.
			messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

			adapter.updateContent2();

			if (messageList != null) {
				messageList.post(() -> {
					enableTranscriptModeAfterLayout();
				});
			}
		}
	}

	public void updateListWithoutScroll() {
		BelranixLog.log("appchat", "updateListWithoutScroll");
		// Refreshes the adapter through updateContent3 and posts a return to normal transcript
		// mode.
		messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);

		updateContent3();

		messageList.post(() -> {
            enableTranscriptMode();
        });
	}

	private void resetTypingTime() {
		this.setLastTypingTime(-1);
	}

	private void enableTranscriptModeAfterLayout() {
		messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
	}

	boolean checkSendPermission(int actionType) {
		// If the setting is turned off, everyone is allowed.
		if (!AppSettings2.getServerConfig().isChatPermissionCheckEnabled()) return true;

		// If the other user has written to us, replying is allowed.
		if (hasUserMessageSent()) {
			setInboxState(true);
			return true;
		}

		// Without a message waiting for a reply the server is asked asynchronously; the answer may
		// show the wait-for-reply dialog or, for action 1, re-run onCameraClick. false here always
		// means sending cannot go ahead now.
		if (BaseMessagesCache.getInstance().hasSentMessageWithoutReply(userId) == false) {
			// check with server asynchronously
			new ChatAvailabilityTask(actionType).execute(new Void[0]);
		} else {
			showWaitForReplyDialog();
		}

		return false;
	}

	void dismissDialogById(int id) {
		activity.dismissDialog(id);
	}

	public void showDialogSafely(int id) {
		try {
			// Exceptions from showDialog are logged instead of thrown.
			activity.showDialog(id);
		} catch (Exception e) {
			BelranixLog.exception("apperror".concat("-ChatFeature-showDialog"), e);
		}
	}

	private class AudioUploadTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... audioPath) {
			// Runs handleAudioFile off the UI thread, then deletes the recording unless
			// audio-recording debugging is on; the copy in the disk cache keeps the audio.
			String path = audioPath[0];

			handleAudioFile(path);

			//delete the audio file.
			if (!Constants.DEBUG_AUDIO_RECORDING && path != null) {
				File audioFile = new File(path);
				audioFile.delete();
			}

			return null;
		}
	}

	void handleAudioFile(String audioPath) {
		// A local copy is cached first and renamed once the server returns its id.
		if (audioPath == null) return;

		// The cache key holds the current time in milliseconds, so each recording gets its own
		// local key.
		String cachedAudio = "local://chatAudio" + System.currentTimeMillis();

		FileInputStream fis = null;

		try {
			// A missing recording aborts before any message is created; the stream is closed in
			// every case.
			fis = new FileInputStream(audioPath);
			DiskFileCache.getInstance()
			             .writeStream(fis, cachedAudio);
		} catch (FileNotFoundException e) {
			CrashLogger.recordException(e);
			e.printStackTrace();
			return;
		} finally {
			NetworkUtils.closeQuietly(fis);
		}

		// The message gets a local id and a timestamp after the last shown row, and points at the
		// cached audio until the upload confirms it.
		Message message = new Message();
		message.setTimestamp(currentTimestamp());

		message.setMessageId(BaseMessagesCache.getInstance().nextLocalMessageId());
		message.setFromUserId(UserService.getCurrentUser().getId());
		message.setAudioUrl(cachedAudio);
		message.setMessage("%%TEMP%% src=\"" + cachedAudio + "\"");

		if (chatUser == null) {
			if (getActivityIntent() != null && getActivityIntent().getExtras() != null) {
				setUserId(getActivityIntent().getExtras().getLong("userId"));
				message.setToUserId(userId);
				fetchUser(userId);
			}
		} else {
			message.setToUserId(userId);
		}

		BaseMessagesCache.getInstance().addMessage(message, false, Message.ADDED_NEW_MESSAGE);
		// Adapter and scroll work is posted to the UI thread because this method runs on the
		// task's background thread.
		getActivityInstance().runOnUiThread(() -> adapter.refresh());
		BelranixApp.getAppContext()
		                   .sendBroadcast(new Intent("com.belranix.android.NEW_CHAT_MESSAGE_ADDED"));

		getActivityInstance().runOnUiThread(() -> scrollIfAdapterReady());

		// Uploads the file, then confirms or fails the message just added.
		uploadAudioMessage(audioPath, message);
	}

	private class ChatAvailabilityTask extends AsyncTask<Void, Void, Boolean> {
		private final int actionType;

		private ChatAvailabilityTask(int actionType) {
			this.actionType = actionType;
		}

		@Override
		protected Boolean doInBackground(Void... blank) {
			// Asks the chat service whether this user may be messaged; runs on a background
			// thread.
			return DependencyRegistry.getInstance().getChatGetService().isChatAllowed(userId);
		}

		@Override
		protected void onPostExecute(Boolean availability) {
			handleAvailabilityResult(availability);
		}

		protected void handleAvailabilityResult(Boolean userAvailable) {
			// false shows the wait-for-reply dialog; true marks the conversation started.
			if (!userAvailable) {
				showWaitForReplyDialog();
			} else {
				setInboxState(true);

				// 1 is the camera action
				if (this.actionType == 1) {
					onCameraClick();
				}
			}
		}
	}

	private void checkTeenRestriction() {
		// Applies teen restrictions when the current user is not a teen, teen chat is restricted
		// and either side is a teen.
		if (!isCurrentUserTeen() && !AppSettings2.getInstance().getSettings().isTeenChatUnrestricted() && isTeenContext()) {
			applyTeenRestrictions();
		}
	}

	private void applyTeenRestrictions() {
	}

	private boolean isTeenContext() {
		return chatUser.isTeen() || UserService.getCurrentUser().isTeen();
	}

	private boolean isConversationStarted() {
		return hasUserMessageSent();
	}

	// true when the chat user has sent a message that is not an automatic intro or match
	private boolean hasUserMessageSent() {
		// Scans every cached message from the chat user.
		for (Message message : BaseMessagesCache.getInstance().getMessages(userId)) {
			if (message.getFromUserId() == userId && message.getMessageType() != Message.Type.AUTOINTRO
					&& message.getMessageType() != Message.Type.INTERESTED_MATCH) {
				return true;
			}
		}
		return false;
	}

	// GIFT HANDLING

	public void refreshGifts(String giftId) {
		// Starts two requests. The refresh status check, skipped while a refresh runs or an update
		// is pending, redraws the list when gifts changed; errors resume into onGiftsError. The
		// lookup of the given gift redraws the rows when the product loads.
		if (!giftsRefreshing && !hasGiftUpdate) {
			Disposable refreshDisposable = giftsRepository.getGiftsRefreshedStatus(GiftSource.CHAT)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.onErrorResumeNext((ObservableSource<GiftsRefreshedStatus>) observer -> onGiftsError(observer))
					.subscribe(status -> onGiftsRefreshed(status));
			disposables.add(refreshDisposable);
		}
		if (!hasGiftUpdate) {
			disposables.add(giftsRepository.getChatGift(giftId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(product -> onGiftProductLoaded(product)).subscribe(loaded -> { }, error -> BelranixLog.error("appgifts", error.getMessage(), error)));
		}
	}

	private static void onGiftsError(Observer observer) {
		// Clears the pending flag after a failed refresh so a later call can try again.
		hasGiftUpdate = false;
		BelranixLog.log("appgifts", "could not update gifts.");
	}

	private void onGiftsRefreshed(GiftsRefreshedStatus status) {
		// An update redraws the list and then clears the flag so later calls refresh again.
		hasGiftUpdate = status.getHasUpdate();
		if (hasGiftUpdate) {
			this.updateContent3();
			hasGiftUpdate = false;
		}
	}

	private Boolean logGiftSent(final Product product, Result result) {
		// Plays the sent gift's animation and passes true down the stream.
		this.giftManager.playGiftAnimationById(product.getId());
		return Boolean.TRUE;
	}

	private Boolean onGiftProductLoaded(VideoGiftProduct product) {
		// A loaded product redraws the rows so the gift shows; null leaves them as they are.
		if (product != null) {
			adapter.notifyDataSetChanged();
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	@Override
	public void onUserTyping() {
		// Shows the chat user's picture in the typing footer and makes the footer visible.
		showUserPicture();
		this.typingFooter.setIsVisible(true);
	}

	@Override
	public void onGiftButtonClick() {
		this.giftManager.showGiftMenu();
	}

	@Override
	public void onKeyboardShown() {
		scrollListDelayed();
	}

	@Override
	public void refreshGiftViews() {
		if (adapter != null) {
			adapter.refreshGifts();
		}
	}

	@Override
	public void onHistoryUpdated() {
		// Repositions the list so the view stays steady, plays gifts not yet seen, and ends the
		// loading state.
		if (adapter != null && messageList != null) {
			updateListAfterHistory();
		}

		giftManager.playUnseenGiftAnimations();

		this.stopLoading();
	}

	@Override
	public void onMessagesChanged() {
		// Posted to the UI thread because the cache may report changes from another thread.
		getActivityInstance().runOnUiThread(() -> refreshAdapter());
	}

	@Override
	public void onLoadMoreHistory() {
		BaseFeatureActivity currentActivity = activity;
		if (currentActivity != null) {
			BackgroundChatHistoryService.start(currentActivity);
		}
	}

	@Override
	public void onNewMessageReceived() {
		BelranixLog.log("appchat", "new message received! " + BaseMessagesCache.getInstance().getUnreadCount(userId));
		// Returns early when nothing is unread for this chat.
		if (BaseMessagesCache.getInstance().getUnreadCount(userId) <= 0) {
			return;
		}
		adapter.onNewMessage();
		setInboxState(true);
		// Read before the footer is hidden: the scroll animates only when no typing footer was
		// showing.
		boolean footerHidden = !typingFooter.getIsVisble();
		typingFooter.setIsVisible(false);
		onUserStoppedTyping();
		refreshMessages(true, footerHidden);
		playGiftAnimationIfLastMessageGift(userId);
		// Under keepUnread the message is marked read only locally, and the server mark is left
		// owed.
		if (keepUnread) {
			BaseMessagesCache.getInstance().markAsRead(userId);
			needsMarkRead = true;
		}
	}

	public void disableInput() {
		inputBar.disable();
	}

	/** A message row was tapped: the keyboard goes away, as on a tap beside the rows. */
	public void onChatRowClicked() {
		// The keyboard goes away.
		inputBar.setKeyboardHidden(true);
	}

	public void enableInputBar() {
		inputBar.setKeyboardHidden(true);
	}

	@Override
	public void onPictureSelected(Picture photo) {
		// Sends an already uploaded picture as a message.
		sendPicture(photo);
	}

	@Override
	public void onBitmapPicked(final Bitmap newBitmap) {
		uploadBitmap(userId, newBitmap);
	}

	@Override
	public void onImagePathPicked(String dataPath) {
		BelranixLog.log("appcommon", "current image to upload: " + dataPath);

		// Picture uploads from a file path or a bitmap both set the timestamp after the last shown
		// message and clear the pending request entry.
		imageUploadTask = new ChatImageUploadTask(dataPath, userId).setListener(this).setTimestamp(currentTimestamp());
		imageUploadTask.execute(new String[0]);

		flushPendingSync();
	}

	private void uploadPicture(long forUserId) {
		uploadBitmap(forUserId, ImageCache.getLastBitmap());
	}

	private void uploadBitmap(long forUserId, Bitmap newBitmap) {
		// Logs whether the bitmap is null, recycled or, otherwise, its width.
		BelranixLog.log("appcommon", "current image to upload: " + (newBitmap == null ? "null" : (newBitmap.isRecycled() ? "recycled" : (Object) Integer.valueOf(newBitmap
					                                                                                                             .getWidth()))));

		imageUploadTask = new ChatImageUploadTask(newBitmap, forUserId).setListener(this).setTimestamp(currentTimestamp());
		imageUploadTask.execute(new String[0]);

		flushPendingSync();
	}

	private void startImageTaking() {
		ImageTakingFeature imageTaking = imageTakingHelper;
		// Without the image-taking helper it falls back to the cancel callback.
		if (imageTaking != null) {
			imageTaking.launchImageSourcePicker(getActivityInstance(), false);
		} else {
			onImageTakingCancel();
		}
	}

	@Override
	public void onSuccess() {
		// The upload finished: redraws the list and resets the media bar.
		updateListWithoutScroll();

		onMediaBarReady();
	}

	/** The picture's upload started: its sending row shows. */
	@Override
	public void onStart2() {
		updateListWithoutScroll();
	}

	/** The picture was sent but not kept in the cache: its row went away. */
	@Override
	public void onMessageRemoved() {
		updateListWithoutScroll();
	}

	@Override
	public void onFailure() {
		// Shows the photo error toast and redraws the list so the failed row shows its state.
		Toast.makeText(activity, getStringById(belranix.res.R.string.chat_error_sending_photo), Toast.LENGTH_LONG).show();
		updateListWithoutScroll();
	}

	private void onMediaBarReady() {
		// Only with the media bar and a live activity: stops all audio players, then tells the bar
		// media is ready.
		if (useMediaBar) {
			Activity currentActivity = activity;
			if (currentActivity != null && !currentActivity.isFinishing()) {
				MediaAudioManager.getInstance().stopAll();
				((ChatMediaBar) inputBar).onMediaReady();
			}
		}
	}

	public boolean isMediaBarReady() {
		// mediaBar is set only when useMediaBar is true.
		return (useMediaBar && mediaBar.isReady());
	}

	public boolean isInputEmpty() {
		return this.inputBar.isEmpty();
	}

	void handleSendError(Throwable error) {
		// Maps gift-send errors: insufficient balance opens the balance flow, temporary
		// unavailability the maintenance dialog, and anything else a generic toast.
		if (error instanceof InsufficientBalanceException) {
			giftManager.showInsufficientBalance();
		} else if (error instanceof TemporarilyUnavailableException) {
			giftManager.showMaintenanceDialog();
		} else {
			Toast.makeText(this.activity, sns.core.R.string.sns_send_chat_gift_error, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onRecordingFinished() {
		resumeLifecycleDelegate();
	}

	@Override
	public void onRecordingStarted() {
		// Mutes live notifications, sets the sound visualizer to recording and pauses the
		// delegate; onRecordingFinished undoes all three.
		LiveNotificationReceiverFeature.disableSound();
		SoundVisualizationManager.getInstance().setMode(SoundVisualizationManager.MODE_RECORDING);
		lifecycleDelegate.onPause(getActivityInstance());
	}

	@Override
	public void onRecordingPrepare() {
		// Preparing to record silences notifications exactly as starting does.
		onRecordingStarted();
	}

	@Override
	public void onRecordingDiscarded() {
		onRecordingFinished();
	}

	@Override
	public void onRecordingSaved(String filename) {
		// Restores notifications before the saved file is uploaded in the background.
		onRecordingFinished();
		onAudioRecorded(filename);
	}

	@Override
	public void onAudioRecorded(String audioPath) {
		new AudioUploadTask().execute(audioPath);
	}

	@Override
	public void onCameraClick() {
		// Checks run in order: photo roadblock, send permission, camera permission (request code
		// 213 re-enters here from onRequestPermissionResult), then a teen chat partner gets dialog
		// 330006 instead of the camera, and finally the network.
		if (shouldShowRoadblock(userId)) {
			showInterstitial(activity, Screen.NEW_CHAT, InterstitialType.SOLICIT_PHOTOS_ACTION_ROADBLOCK);
			return;
		}
		if (checkSendPermission(1) && PermissionHelper.requestPermissionsWithoutCallback(getActivityInstance(),
				213, belranix.res.R.string.permission_camera_blurb, "android.permission.CAMERA")) {
			if (isChatUserTeen()) {
				showDialogSafely(330006);
			} else if (NetworkUtils.isOnlineOrNotify(getActivityInstance())) {
				startImageTaking();
			}
		}
	}

	private boolean shouldShowRoadblock(long forUser) {
		// Applies only with the server flag on, an initialized user without a photo, no roadblock
		// already showing and no conversation with this user.
		return AppSettings2.getServerConfig().isPhotoRoadblockEnabled() && UserService.isUserInitialized()
				&& RoadblockHelper.isUserWithoutPhoto() && !RoadblockHelper.isShowing()
				&& !RoadblockHelper.hasConversationWith(forUser);
	}

	private void startActivityForResultSafely(Intent intent, int requestCode) {
		activity.startBelranixActivityForResult(intent, requestCode);
	}

	@Override
	public void onMediaReset() {
		if (adapter != null) {
			adapter.stopAudio();
		}
		if (useMediaBar) {
			((ChatMediaBar) inputBar).reset();
		}
	}

	@Override
	public void onRequestPermissionResult(Context context, int requestCode, String[] permissions, int[] result) {
		super.onRequestPermissionResult(context, requestCode, permissions, result);

		// Camera permission granted: the camera click is retried.
		if (requestCode == 213 && PermissionHelper.isGranted(result)) {
			onCameraClick();
		}
	}

	@Override
	public void onDialogFragmentDismissed(DialogFragment fragment, String requestKey) {
		this.giftManager.onFragmentResumed(this.activity, requestKey);
	}

	@Override
	public void onGiftSelected(VideoGiftProduct product, ProductTrackingInfo psi) {
		this.sendGift(product, psi);
	}

	private void sendGift(Product product, ProductTrackingInfo productTrackingInfo) {
		// Returns silently when the current user's points are below the price; the price is cast
		// to int.
		if (CurrentUserHolder.getUser().getPoints() < (int) product.getPurchaseValue().getAmount()) {
			return;
		}

		// A fresh random id identifies this gift transaction.
		UUID transactionId = UUID.randomUUID();

		if (this.chatUser != null) {

			String otherUserId;
			// The recipient id and auth type both depend on the same user flag; the conversation
			// key joins the other id and the current user's id with an underscore, such as 42_7.
			if (this.chatUser.isMeetMeUser()) {
				otherUserId = String.valueOf(this.chatUser.getMeetMeId());
			} else {
				otherUserId = String.valueOf(this.chatUser.getId());
			}
			String authType = this.chatUser.isMeetMeUser() ? "meetme" : "belranix";

			// On success the points are deducted locally and the animation plays; errors go to
			// handleGiftError, which shows the matching message and ends the stream empty, so the
			// final error handler only logs.
			this.giftsRepository
					.sendChatGift(
							transactionId,
							product.getId(),
							UserIds.getTmgUserId(otherUserId, authType),
							otherUserId + "_" + UserService.getCurrentUserId(),
							"chat",
							product.getPurchaseValue(),
							productTrackingInfo
					)
					.toFlowable()
					.subscribeOn(Schedulers.newThread())
					.observeOn(AndroidSchedulers.mainThread())
					.map(given0 -> deductPoints(product, given0))
					.map(given0 -> logGiftSent(product, given0))
					.onErrorResumeNext((Throwable given0) -> handleGiftError(given0))
					.subscribe(result -> { }, error -> BelranixLog.log("appgifts", "could not send gift."));

			// Scrolls to the last row right away, without waiting for the send.
			this.scrollListDelayed();
		}
	}

	private Publisher handleGiftError(Throwable t) {
		// Shows the error, closes the gift menu and ends the stream without items.
		handleSendError(t);
		this.giftManager.dismissGiftMenu();
		return Flowable.empty();
	}

	public void showDiamondExplanation() {
		// The message is formatted with the currency's display name; take(1) reads just the first
		// economy config value.
		String message = getCurrencyString(getActivityInstance(), economyManager, belranix.res.R.string.chat_gift_diamond_explanation);
		SimpleDialogFragment.Builder builder = new SimpleDialogFragment.Builder()
				.setTitle(sns.core.R.string.sns_live_gifts_diamonds_dialog_title).setMessage(message)
				.setPositiveButton(com.tapjoy.sdk.R.string.ok);
		addDisposable(configRepository.getEconomyConfig().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
				.map(config -> config.isGiftsEnabled()).take(1L)
				.subscribe(giftsEnabled -> showDiamondDialog(builder, giftsEnabled)));
	}

	private void showDiamondDialog(SimpleDialogFragment.Builder builder, Boolean giftsEnabled) {
		SnsEconomyManager economy = economyManager;
		// The buy button is added only when the economy is enabled, not in maintenance and gifts
		// are enabled in the config.
		if (economy != SnsEconomyManager.DISABLED && !economy.isInMaintenance() && giftsEnabled) {
			builder.setNegativeButton(sns.core.R.string.sns_live_buy_currency, (dialog, which) -> onBuyCurrencyClick(dialog, which));
		}
		builder.create().show(getActivityInstance().getSupportFragmentManager(), "diamond_dialog");
	}

	private void onBuyCurrencyClick(DialogInterface dialog, int which) {
		giftManager.showInsufficientBalance();
	}

	private String getCurrencyString(Context context, SnsEconomyManager manager, int resId) {
		return context.getString(resId, context.getString(manager.getCurrencyName()));
	}

	@Override
	public void onDestroy(Context context) {
		// Disposes the gift subscriptions before the base teardown.
		this.disposables.dispose();
		super.onDestroy(context);
	}

	private class CachedHistoryTask extends AsyncLoadTask {
		public CachedHistoryTask() {
		}

		/**
		 * After the disk cache load, hides the spinner and redraws the list without scrolling.
		 */
		@Override
		protected void onLoaded() {
			super.onLoaded();

			if (BelranixLog.DEBUG)
				BelranixLog.log("appcache", "messages loaded from: cache");
			hideProgress();
			updateListWithoutScroll();
		}
	}

	@Override
	public void onMediaBarStateChanged(boolean shown) {
	}

	private static boolean isMatchBadge(TmgMatchBadge badge) {
		return TmgMatchBadgeType.MATCH.equals(badge.getType());
	}

	private static boolean isBoostBadge(TmgMatchBadge badge) {
		return TmgMatchBadgeType.BOOST.equals(badge.getType());
	}

	private Result deductPoints(Product product, Boolean transactionStatus) {
		// Subtracts the price from the held points only when the send reported true; the menu
		// closes either way and a success result is returned.
		if (transactionStatus) {
			int remainingPoints = CurrentUserHolder.getUser().getPoints() - (int) product.getPurchaseValue().getAmount();
			CurrentUserHolder.getUser().setPoints(remainingPoints);
		}
		this.giftManager.dismissGiftMenu();
		return Result.success(Boolean.TRUE);
	}

	private void onFavoriteAddedResult(Profile profile) {
		// Applies the new relations, then redraws the list so the favorite row updates.
		applyProfileRelations(profile);
		this.updateContent3();
	}

	public void scrollListDelayed() {
		// Jumps to the last row 50 ms later, and only once the list and adapter exist.
		View list = messageList;
		if (list != null && adapter != null) {
			list.postDelayed(() -> scrollToLastItem(), 50L);
		}
	}

	private void onPhotoVerificationStatus(Boolean verified) {
		// Stores the status for refreshMiniProfile, passes it to the adapter, and refreshes the
		// mini profile when verified.
		photoVerified = verified;
		this.adapter.setShowBadge(verified);
		if (verified) {
			refreshMiniProfile();
		}
	}

	private static void logPhotoVerificationError(Throwable t) {
		BelranixLog.error("Error fetching photoVerificationBadge status", t.getMessage(), t);
	}

	private void applyProfileRelations(Profile profile) {
		// Profiles without relations are ignored.
		if (profile.getRelations() != null) {
			adapter.setProfile(profile);
		}
	}

}
