/*
 * Drives the chat-list screen inside a host activity. Its lifecycle callbacks wire a ListView,
 * adapter, header container, loading footer and ad loader, then keep the list in step with the
 * server and the message cache. ChatLoadTask fetches pages of conversations, or cached ones when
 * offline, and mergeUsers adds them to usersWithChats. refreshAll rebuilds that list from
 * BaseMessagesCache, and users missing from UsersCache are fetched on an executor and posted back
 * through ChatHandler. A requests header, a live marquee header and a swipe-to-reveal delete
 * button share the list, and row deletions are batched until every collapse animation ends.
 * Mark-read and delete-all go through confirm dialogs and background tasks, and shared lists are
 * guarded by synchronized blocks on usersWithChats.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import android.animation.Animator;
import androidx.core.content.ContextCompat;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meetme.util.android.ui.EmptyView;
import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.nhaarman.supertooltips.ToolTipView;
import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activities.ChatRequests;
import com.belranix.android.connector.api.ChatGetService;
import com.belranix.android.activityfeatures.chat.ChatListMarqueeViewData;
import com.belranix.android.activityfeatures.chat.ChatListViewModel;
import com.belranix.android.activityfeatures.chat.ChatsFeatureKt;
import com.belranix.android.connector.Message;
import com.belranix.android.connector.User;
import com.belranix.android.connector.base.BaseResultArrayList;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.services.ChatService;
import com.belranix.android.utils.AsyncTask;
import com.belranix.android.utils.ViewUtils;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.utils.caches.UsersCache;
import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.marquee.LiveMarqueeFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements many callback interfaces so the host can forward lifecycle, connectivity,
 * new-message, scroll and pull-to-refresh events straight to this object. The context field it
 * assigns is not declared here, so it comes from a supertype.
 */
public class ChatListFragment extends ChatsFeatureKt implements ChatLifecycleListener, AbsListView.OnScrollListener, ContextLifecycle, MessageReceivedListener, FragmentLifecycle, ConnectivityReceiver.ConnectivityListener, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Injected in onCreate through the activity's chatsFeatureComponent; it supplies the marquee
	 * view data and photo-verification status streams and is asked for verification status after
	 * each rebuild.
	 */
	@ViewModel @Inject ChatListViewModel chatListViewModel;

	private final static String TAG = "appchats";
	private final static String REQUEST_TAG = "appchatrequests";

	private static final String LIVE_MARQUEE_FRAGMENT_TAG = "ChatFeature.LiveMarqueeFragment";

	/**
	 * Dialog ids are shared between onCreateDialog2 and the activity's showDialog/dismissDialog
	 * calls, so the loading dialog shown by a task can be dismissed by id when it finishes.
	 */
	private static final int LOADING_INITIAL_DIALOG = 52001;
	private static final int ERROR_DIALOG = 52002;
	private static final int CONFIRM_MARK_READ_DIALOG = 52003;
	private static final int CONFIRM_DELETE_DIALOG = 52004;

	private ListView listView;

	private ViewGroup headerContainer;

	private AdLoader adLoader;

	/**
	 * -1 means this screen has not recorded a time yet. onResume replaces it with the current time
	 * on the first resume, then compares it with the cache's last update time to decide whether to
	 * refresh.
	 */
	private long lastUpdateTime = -1;

	private ChatListAdapter chatAdapter;
	private boolean onlineMode; // whether this page should show chat requests
	/**
	 * The list the adapter renders. Code that clears, adds, removes or scans it locks on it,
	 * because rebuilds, merges, deletions and handler deliveries all change it.
	 */
	private final ChatUserList usersWithChats = new ChatUserList(this);

	/**
	 * Maps a user id to Pair(User, Boolean). mergeUsers stores true when it adds a user with
	 * verification requested, cacheUsers refills it with false on a worker thread, and
	 * isMessageLoading reads the flag.
	 */
	private HashMap pendingUsers = new HashMap();// user ID, pair(user object,
													// add-as-viewed)

	private ExecutorService executor = Executors.newFixedThreadPool(3);

	/**
	 * Set from the server's hasMore flag after an online page load; once true, getMoreUsers
	 * refuses to start another task until clearAdapter resets it.
	 */
	private boolean endOfList = false;
	/**
	 * Number of rows received from page loads. removeChatsLocally decrements it for removed rows
	 * below it, so the paging threshold in loadMoreIfNeeded keeps matching the list.
	 */
	private int loadedCount = 0;
	private int pageSize;
	private long pageOffset = 0;

	/**
	 * Holds the TypingInfo entries last passed to showUserTyping; isUserTyping drops an entry once
	 * its timeout has passed.
	 */
	private List typingUsers = new LinkedList();

	/**
	 * Sent as ad partner impressions on a worker thread in onPause and cleared in onResume.
	 */
	List pendingChats = new ArrayList();

	private View loadingFooter;
	private boolean menuEnabled = true;

	private ChatLoadTask loadTask;

	private ConnectivityReceiver connectivityMonitor;

	private ChatHandler handler = new ChatHandler(this);

	private ChatMessagesReceiver receiverHandler = new ChatMessagesReceiver(this);

	private EmptyView emptyView;

	private View requestsHeaderView;

	private ChatGetService chatGetService;

	private SwipeRefreshLayout swipeRefreshLayout;

	private View chatsView;

	private boolean tooltipShown = false;

	View.OnClickListener requestsClickListener = this::openChatRequests;

	/**
	 * Paging cursor for getChats: the id of the last message of the last user in the previous
	 * page. clearAdapter sets it back to 0 so the next load starts from the newest chats.
	 */
	private long lastMessageId = 0;
	/**
	 * Users removed locally but not yet deleted through deleteChat. containsUser checks this list,
	 * so merges, rebuilds and handler deliveries skip these users until deleteAllLocal drains it.
	 */
	private ArrayList<User> deletedUsers = new ArrayList();

	private View requestsHeader;

	private View marqueeHeaderHolder;

	/**
	 * While true, the swipe touch listener and the item click listener both ignore input, and the
	 * adapter is re-rendered when the flag changes.
	 */
	boolean inActionMode = false;
	/**
	 * pendingRemovals collects one PendingRemoval per row whose collapse animation has started;
	 * the batch is processed only when pendingAnimations returns to zero.
	 */
	private List pendingRemovals = new ArrayList();
	private List pendingChatRemovals = new ArrayList();
	/**
	 * Static, so it outlives instances: onStart clears the adapter only on the first start after
	 * resetFirstStart.
	 */
	private static boolean firstStart = true;

	/**
	 * Number of row deletions in flight. slideDeleteChat increments it before the slide, and each
	 * collapse end decrements it, so several quick deletions are removed together.
	 */
	private int pendingAnimations = 0;

	/**
	 * Static flag that makes loadMoreIfNeeded load regardless of scroll position; it is set when
	 * the screen is created, restarted, reconnected or a chat closes, and cleared once a load
	 * starts.
	 */
	private static boolean shouldLoadMore = true;

	/**
	 * These four values are filled in by the SwipeTouchListener constructor. touchSlop is twice
	 * the system slop, so a swipe needs a clearer movement than an ordinary scroll start.
	 */
	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private long animationDuration;
	private float touchDownX;
	private float touchDownY;
	private VelocityTracker velocityTracker;
	// set once the current gesture has turned into a vertical scroll
	private boolean swiping;
	private int swipePosition;
	private View swipedView;
	// list width, read lazily on the first touch
	private int touchState = 1;

	/**
	 * activeSwipe is the row whose delete button is currently revealed. pendingSwipe describes the
	 * row under the current gesture and is copied into activeSwipe when a left swipe completes.
	 */
	private SwipeState activeSwipe = new SwipeState();
	private SwipeState pendingSwipe = new SwipeState();
	private ActionMode actionMode;

	/**
	 * When true, the swipe listener returns true on the down and up events, so a tap that only
	 * closes an open row does not also click a list item.
	 */
	boolean consumeTouch = false;

	/**
	 * 100dp in pixels: a drag longer than this opens the row, the opened content rests at minus
	 * this value, and the delete button's alpha reaches 1 at this distance.
	 */
	private final int swipeThreshold;

	@Inject
	SnsAppSpecifics snsAppSpecifics;

	/**
	 * Keeps the activity before onCreate runs, so header and fragment helpers can reach it;
	 * onCreate assigns it again from its own argument.
	 */
	public ChatListFragment(BaseFeatureActivity context) {
		super();
		this.context = context;
		swipeThreshold = AppUtils.dpToPx(100.0F);
	}

	/**
	 * Clears the adapter and reloads the chats from the server.
	 */
	private void refreshUsers(boolean refresh) {
		// clearAdapter must run first: it resets loadedCount, lastMessageId and endOfList,
		// otherwise getMoreUsers would continue from the old cursor or return at once because
		// endOfList is still true.
		clearAdapter();
		swipeRefreshLayout.setRefreshing(true);
		getMoreUsers(refresh);
		// Chat requests are fetched again alongside the chat page, so the requests header counter
		// is refreshed by the same pull.
		fetchMarqueeAndChats();
	}

	/**
	 * Only a LiveMarqueeFragment that is currently resumed is told to refresh; otherwise nothing
	 * happens.
	 */
	private void refreshMarquee() {
		FragmentManager fragmentManager = getHostActivity().getSupportFragmentManager();
		Fragment fragment = fragmentManager.findFragmentByTag(LIVE_MARQUEE_FRAGMENT_TAG);
		if (fragment instanceof LiveMarqueeFragment && fragment.isResumed()) {
			((LiveMarqueeFragment) fragment).onRefreshing();
		}
	}

	/**
	 * Fetches only chat requests: it empties ChatRequestsCache, then observes getChatRequests and
	 * lets onChatsLoaded refill the cache and header. When offline it does nothing and the cache
	 * keeps its contents.
	 */
	private void fetchMarqueeAndChats() {
		if (NetworkUtils.isConnected()) {
			ChatRequestsCache.getInstance().clear();
			observe(
					chatGetService.getChatRequests((int) pageOffset, pageSize),
					// TODO: error handling ;-(
					this::onChatsLoaded
			);
		}
	}

	/**
	 * Shows the Chat Requests header if there are any chat requests
	 */
	private void refreshRequestsHeader() {
		// Reads the pending count once so the counter and the plural text agree for this refresh.
		int countRequests = ChatRequestsCache.getInstance().getPendingCount();

		BelranixLog2.logVerbose(REQUEST_TAG, "refreshing the header");

		if (shouldShowRequests()) {
			// Analytics fire only when the header goes from GONE to visible, so repeated refreshes
			// of an already visible header are not logged again. This method never hides the
			// header; callers that need that set GONE themselves.
			if (requestsHeader.getVisibility() == View.GONE) {
				logRequestEvent("inbox.request.display");
				CacheHolder.getInstance().trackEvent("Chats - Request Display", "request_count", "" + ChatRequestsCache.getInstance().getPendingCount(),
						"rejection_policy", AppSettings2.getSettings().getChatRequestRejectPolicy());
			}

			requestsHeader.setVisibility(View.VISIBLE);

			BelranixLog2.logVerbose(REQUEST_TAG, "header -> visible");

			TextView counter = (TextView) requestsHeader.findViewById(com.flurv.android.R.id.requests_header_counter);
			TextView counterText = (TextView) requestsHeader.findViewById(com.flurv.android.R.id.requests_header_counter_text);

			counter.setText("" + countRequests);
			counterText.setText(BelranixApp.getAppContext().getResources().getQuantityString(belranix.res.R.plurals.chat_requests, countRequests));
			scheduleRequestsTooltip();
		}
	}

	/**
	 * Removes swiped rows. Called after animation
	 * 
	 * @param rowsToDelete pending removals whose rows should be removed
	 */
	private void removeSwipedRows(List rowsToDelete) {
		// Each row's tag holds the adapter's ViewHolder; rows with no tag are skipped. The users
		// found are handed to removeChatsLocally in the sorted order of the removals.
		final List selectedUsers = new ArrayList(rowsToDelete.size());
		for (Object o : rowsToDelete) {
			PendingRemoval pendingRemoval = (PendingRemoval)o;
			View view = pendingRemoval.row;
			ChatListAdapter.ViewHolder vh = (ChatListAdapter.ViewHolder) view.getTag();
			if (vh != null) {
				selectedUsers.add(vh.user);
			}
		}
		removeChatsLocally(selectedUsers);
	}

	private void removeFragment(String fragmentTag) {
		BaseFeatureActivity activity = getHostActivity();
		// Does nothing when the activity is missing or inactive. commitAllowingStateLoss lets the
		// removal go through even after the activity has saved its state.
		if (activity != null && activity.isActive()) {
			FragmentManager fragmentManager = activity.getSupportFragmentManager();

			Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
			fragmentManager
					.beginTransaction()
					.remove(fragment)
					.commitAllowingStateLoss();
			marqueeHeaderHolder.setVisibility(View.GONE);
		}
	}

	private void scheduleEmptyViewLayout() {
		if (emptyView != null) {
			// Posted to the view's queue so the top margin is applied after the current layout
			// pass rather than during it.
			emptyView.post(this::positionEmptyView);
		}
	}

	/**
	 * For a non-null user, clears the conversation and unread count in the cache, then sends the
	 * server delete on a new thread so the network calls stay off the UI thread, and drops the
	 * user from the list. The list refresh at the end runs even when user is null.
	 */
	private void deleteChat(User user) {
		if (user != null) {
			BaseMessagesCache.getInstance().removeConversation(user.getId(), true);
			BaseMessagesCache.getInstance().clearUnread(user.getId());
			pendingUsers.remove(user.getId());
			new Thread(() -> deleteChatOnServer(user)).start();
			synchronized (usersWithChats) {
				usersWithChats.remove(user);
			}

			chatAdapter.notifyDataSetChanged();

			// Posted so the paging check reads the list positions after the adapter change has
			// been laid out.
			listView.post(new Runnable() {
				@Override
				public void run() {
					loadMoreIfNeeded();
				}
			});
		}

		setLastUpdateTime(System.currentTimeMillis());
		if (context != null) {
			context.updateChatBackground();
		}

		refreshAll();
	}

	private void attachFragment(Fragment fragment, int layoutResId, int fragmentId, String fragmentTag) {
		// The container layout is inflated only when the header container lacks it, and is placed
		// at index 1 so it sits below the marquee header text added at index 0.
		if (headerContainer == null || headerContainer.findViewById(fragmentId) == null) {
			View view = LayoutInflater.from(getHostContext()).inflate(layoutResId, headerContainer, false);
			addHeaderView(view, 1);
		}
		getHostActivity().getSupportFragmentManager().beginTransaction()
				.add(fragmentId, fragment, fragmentTag)
				.commit();
		if(AppSettings2.getSettings().isChatHeaderTextEnabled()) {
			marqueeHeaderHolder.setVisibility(View.VISIBLE);
		}
	}

	private void showMarquee(ChatListMarqueeViewData viewData) {
		// findOrCreateFragment only finds an existing marquee fragment and reattaches it; it
		// returns null when none exists, and then a new one is created below if the marquee is
		// enabled.
		LiveMarqueeFragment fragment = (LiveMarqueeFragment) findOrCreateFragment(com.flurv.android.R.layout.live_marquee_container, com.flurv.android.R.id.live_marquee_container, LIVE_MARQUEE_FRAGMENT_TAG);

		// Each emission inflates a new header text view, hides its holder until attachFragment
		// shows it, and inserts it at index 0 of the header container.
		View liveMarqueeHeader = LayoutInflater.from(getHostContext()).inflate(com.flurv.android.R.layout.chats_live_marquee_header, null, false);
		marqueeHeaderHolder = liveMarqueeHeader.findViewById(com.flurv.android.R.id.chat_header_text_holder);
		marqueeHeaderHolder.setVisibility(View.GONE);
		TextView headerText = (TextView) liveMarqueeHeader.findViewById(com.flurv.android.R.id.chat_header_text);
		headerText.setText(viewData.getHeaderText());
		addHeaderView(liveMarqueeHeader, 0);

		scheduleEmptyViewLayout();

		if (viewData.isEnabled()) {
			if (fragment == null) {
				LiveMarqueeFragment marqueeFragment = LiveMarqueeFragment.newInstance(viewData.getConfig());
				attachFragment(marqueeFragment, com.flurv.android.R.layout.live_marquee_container, com.flurv.android.R.id.live_marquee_container, LIVE_MARQUEE_FRAGMENT_TAG);
			}
		} else {
			if (fragment != null) {
				removeFragment(LIVE_MARQUEE_FRAGMENT_TAG);
			}
		}
	}

	/**
	 * Write to server log.
	 */
	private void logRequestEvent(String event) {
		// A JSONException while adding fields is only printed; the event is still sent with
		// whatever fields were added.
		JSONObject eventInfo = AnalyticsMessages.createBaseObject();
		try {
			eventInfo.put("requests_count", ChatRequestsCache.getInstance().getPendingCount());
			eventInfo.put("reject_policy", AppSettings2.getSettings().getChatRequestRejectPolicy());
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		AnalyticsMessages.sendMessage(event, eventInfo.toString());

	}

	private boolean shouldShowAds() {
		// Ads need both the ads manager's permission and an enabled chat ads config from the
		// server.
		return BelranixApp.getInstance().getAdsManager().canShowAds() && AdLoader.isEnabled(AppSettings2.getInstance().getServerConfig().getChatAdsConfig());
	}

	private boolean shouldShowRequests() {
		// Requests appear only when there are pending requests and the screen is in online mode,
		// which onResume and onConnectionRestored set.
		return hasChatRequests() && onlineMode;
	}

	/**
	 * Decrements loadedCount for each user found below it, then marks the users as deleted so
	 * rebuilds skip them. Example: loadedCount 40, removed users at indexes 5 and 45 → only the
	 * first counts, leaving 39. The refresh at the end runs even when the list is null.
	 */
	private void removeChatsLocally(List chats) {
		if (chats != null) {
			Iterator iterator = chats.iterator();
			User user;

			while (iterator.hasNext()) {
				user = (User) iterator.next();
				int position = indexOfUser(user);
				if (-1 < position && position < loadedCount) {
					loadedCount--;
				}
			}

			synchronized (usersWithChats) {
				usersWithChats.removeAll(chats);
			}

			deletedUsers.addAll(chats);
			chatAdapter.notifyDataSetChanged();

			listView.post(new Runnable() {
				@Override
				public void run() {
					loadMoreIfNeeded();
				}
			});
		}

		if (context != null) {
			context.updateChatBackground();
		}

		refreshAll();
	}

	private void scheduleRequestsTooltip() {
		listView.post(this::showRequestsTooltip);
	}

	private ViewPropertyAnimator animateView(View view) {
		return view.animate();
	}

	private void startActionMode() {
		// The swipe is closed without animation and the adapter re-rendered so every row switches
		// to action-mode presentation at once.
		actionMode = context.startActionMode(new ActionModeCallback());
		closeSwipe(false);
		inActionMode = true;
		chatAdapter.notifyDataSetChanged();
	}

	/**
	 * Closes the open swipe row and returns whether one was open.
	 */
	private boolean closeSwipe(boolean requestAnimation) {
		// The state is reset even when no row was open, so a half-prepared activeSwipe never
		// lingers.
		boolean wasOpen = closeSwipeState(activeSwipe, requestAnimation);
		activeSwipe.reset();
		return wasOpen;
	}

	private void setLastUpdateTime(long time) {
		BaseMessagesCache.getInstance().setLastUpdateTime(time);
	}

	/**
	 * Returns true when the state held an open row, even if its content had already been slid back
	 * to 0; callers use that to decide whether the gesture should be consumed.
	 */
	private boolean closeSwipeState(SwipeState state, boolean isAnimated) {
		if (state.isOpen() && state.content != null) {
			if (state.content.getTranslationX() != 0) {
				if (isAnimated) {
					animateView(state.content)
												.translationX(0)
												.setDuration(animationDuration)
												.setListener(null);
				} else {
					state.content.setTranslationX(0);
				}
			}
			hideSwipeButton(state.deleteButton, isAnimated);
			return true;
		}
		return false;
	}

	private void refreshAll() {
		// Passing true lets the rebuild queue fetches for users missing from UsersCache; the
		// header refresh afterwards reflects any request count that changed meanwhile.
		updateChatList(true);

		refreshRequestsHeader();
	}

	/**
	 * Starts MarkAllReadTask, whose background step calls deleteAllChats; this is what the
	 * delete-all confirm dialog runs.
	 */
	private void markAllReadTask() {
		MarkAllReadTask markAllReadTask = new MarkAllReadTask();
		markAllReadTask.execute((Void) null);
	}

	private void updateChatList(boolean isMe) {
		// Rebuilds the list from the user ids that have messages in the cache. With filter text
		// set, applyFilter decides what is shown; otherwise the empty view appears only when there
		// are no chats and no requests, and never over a running pull-to-refresh spinner.
		closeSwipe(false);
		refreshRequestsHeader();
		rebuildUsersWithChats(BaseMessagesCache.getInstance().getUserIdsWithMessages(), isMe);

		if (usersWithChats.hasFilterText()) {
			usersWithChats.applyFilter();
		} else {
			chatAdapter.notifyDataSetChanged();

			if (usersWithChats.size() == 0 && ChatRequestsCache.getInstance().getRequestCount() == 0) {
				if (!swipeRefreshLayout.isRefreshing()) {
					emptyView.setImage(com.belranix.android.R.drawable.empty_chat);
					emptyView.setMessage(belranix.res.R.string.no_chats_right_now);
					emptyView.setButtonText(belranix.res.R.string.find_chat_partner);
					emptyView.setButtonClickListener(this::onFindPartnerClicked);
					emptyView.setVisibility(View.VISIBLE);
					// The options menu is invalidated so the edit item's visibility, which depends
					// on whether the empty view is shown, is recomputed.
					context.invalidateOptionsMenu();
				}
			} else {
				emptyView.setVisibility(View.GONE);
				context.invalidateOptionsMenu();
			}
		}
	}

	private void deleteAllLocal() {
		// Each deleteChat call refreshes the list while deletedUsers still holds the remaining
		// users, so those rebuilds keep excluding them; the list is cleared only after every user
		// has been deleted.
		Iterator it = deletedUsers.iterator();
		while (it.hasNext()) {
			User user = (User) it.next();
			deleteChat(user);
		}

		deletedUsers.clear();
		if (context != null) {
			context.refreshChatCounter();
		}
	}

	/**
	 * Add or remove ads in the chat list
	 */
	private void updateAdapterAds() {

		boolean forceRefresh = false;
		// The ListView wraps the adapter in a HeaderViewListAdapter because headers and a footer
		// exist. The ad loader may swap the adapter and report that the chats must be reloaded;
		// without ads, the plain chat adapter is restored.
		ListAdapter adapter = ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();

		if (shouldShowAds()) {
			forceRefresh = adLoader.updateAdapter(listView, adapter, chatAdapter);
		} else if (!(adapter instanceof ChatListAdapter)) {
			listView.setAdapter(chatAdapter);
		}

		if (forceRefresh) {
			refreshUsers(false);
		}
	}

	/**
	 * When offline the user is notified and no row animates, but the swipe states are still reset.
	 * Online, pendingAnimations is raised before the slide so the collapse that follows can tell
	 * when the last deletion finishes.
	 */
	private void slideDeleteChat(View row, int position) {
		closeSwipe(false);
		if (NetworkUtils.isOnlineOrNotify(context)) {
			CacheHolder.getInstance().trackEvent("Chats - Delete Single Chat Clicked");
			pendingAnimations++;
			animateView(row)
					.translationX(-row.getWidth())
					.setDuration(animationDuration)
					.setListener(new DeleteAnimationListener(row, position));
		}
		pendingSwipe.reset();
		activeSwipe.reset();
		consumeTouch = false;
	}

	private void finishActionMode() {
		if (actionMode != null) {
			actionMode.finish();
		}
	}

	/**
	 * Called from outside so the next onStart clears the adapter again and forces a load.
	 */
	public static void resetFirstStart() {
		firstStart = true;
	}

	/** A chat was closed: its last message may have changed, so the list loads again when shown. */
	public static void onChatClosed() {
		shouldLoadMore = true;
	}

	private static void logError(Throwable throwable) {
		BelranixLog2.logException(throwable.getLocalizedMessage(), throwable);
	}

	private long getLastUpdateTime() {
		return BaseMessagesCache.getInstance().getLastUpdateTime();
	}

	/**
	 * Returns without starting a task when the end of the list was reached or a task is still
	 * running, and stops the refresh spinner in that case; onChatsReceived sets loadTask back to
	 * null.
	 */
	private void getMoreUsers(boolean shouldRefresh) {

		BelranixLog2.logVerbose(TAG, "getMoreUsers()");

		if (endOfList || loadTask != null && !loadTask.isCancelled()) {
			swipeRefreshLayout.setRefreshing(false);
			return;
		}

		BelranixLog2.logVerbose(TAG, "getMoreUsers() starting task");
		loadTask = new ChatLoadTask(shouldRefresh);
		loadTask.execute();
	}

	private void loadMoreIfNeeded() {

		BelranixLog2.logVerbose(TAG, "getMoreUsersIfNeeded() shouldCallForMoreUsers:" + shouldLoadMore + " offset: " + loadedCount
				+ " last:" + listView.getLastVisiblePosition() + " isEndOfList: " + endOfList);

		// Loads when forced, or when the last visible position is within one page of loadedCount.
		// Example: pageSize 20, loadedCount 40 → loads once position 20 or later is visible. That
		// position counts the header and ad rows too.
		if (listView != null && (shouldLoadMore || listView.getLastVisiblePosition() >= loadedCount - pageSize)) {
			getMoreUsers(false);
			shouldLoadMore = false;
		}
	}

	/**
	 * Matches by id, not by object, because merges can replace the User object for the same id;
	 * returns -1 when absent.
	 */
	private int indexOfUser(User user) {
		int index = 0;
		synchronized (usersWithChats) {
			for (User each_user : usersWithChats) {
				if (each_user.getId() == user.getId())
					return index;
				index++;
			}
		}
		return -1;
	}

	private void initServiceIfNeeded() {
		// Chat requests are fetched only when the cache is not yet initialized;
		// onConnectionRestored clears that state to force a new fetch.
		if (!ChatRequestsCache.getInstance().isInitialized()) {
			fetchMarqueeAndChats();
		}
	}

	private void openChat(Context context, User user) {
		if (user != null) {
			CacheHolder.getInstance().trackEvent("Chats - Single Chat Clicked");
			// Tracks the click and opens the chat through AppUtils with the host activity and the
			// user's id.
			AppUtils.startChat((BaseFeatureActivity) context, user.getId(), 44);
		}
	}

	private boolean hasChatRequests() {
		return ChatRequestsCache.getInstance().getPendingCount() > 0;
	}

	/**
	 * The listeners are removed before hiding, so a fading button cannot be tapped. With
	 * animation, the button fades to 0 alpha and becomes GONE when the fade ends.
	 */
	private void hideSwipeButton(final View deleteBtn, boolean isAnimated) {
		if (deleteBtn != null) {
			deleteBtn.setOnClickListener(null);
			deleteBtn.setClickable(false);
			deleteBtn.setOnTouchListener(null);

			if (isAnimated) {
				animateView(deleteBtn)
													.alpha(0)
													.setDuration(animationDuration)
													.setListener(new AnimatorListenerAdapter() {
														@Override
														public void onAnimationEnd(Animator animation) {
															deleteBtn.setVisibility(View.GONE);
														}
													});
			} else {
				deleteBtn.setVisibility(View.GONE);
			}
		}
	}

	private void findEmptyView() {
		// The empty view is optional in the layout; its image is sized to 60dp square only when it
		// exists.
		emptyView = (EmptyView) findViewById(android.R.id.empty);
		if (emptyView != null) {
			int imageSize = ViewUtils.dpToPx(60, context);

			ViewUtils.setSize(emptyView.getImageView(), imageSize, imageSize);
		}
	}

	private void observeMarquee() {
		// Each marquee emission is handled on the main thread because showMarquee touches views
		// and fragments; the subscription is registered through addDisposable.
		addDisposable(
				chatListViewModel.getMarqueeViewData()
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(this::showMarquee)
		);
	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position, long itemId) {
			if (!inActionMode) {
				// Taps are ignored in action mode and on header or footer positions; otherwise any
				// open action mode is finished before the chat opens.
				if (position < listView.getHeaderViewsCount() || position > listView.getCount() - listView.getFooterViewsCount()) {
					// Clicked on footer or header
				} else {
					finishActionMode();
					// Rows whose tag is not a ChatListAdapter.ViewHolder are ignored.
					if (ChatListAdapter.ViewHolder.class.isInstance(view.getTag())) {
						ChatListAdapter.ViewHolder holder = (ChatListAdapter.ViewHolder) view.getTag();
						if (holder != null && holder.user != null && context != null)
							openChat(context, holder.user);
					}
				}
			}
		}
	}

	/**
	 * The header starts GONE and is shown later by refreshRequestsHeader or onChatsLoaded.
	 * addHeaderView with one argument resolves to the LayoutParams overload with null, so the
	 * header is appended after any existing header views.
	 */
	private void setupRequestsHeader(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		requestsHeaderView = inflater.inflate(com.flurv.android.R.layout.requests_header, null);
		requestsHeader = requestsHeaderView.findViewById(com.flurv.android.R.id.requests_header_holder);
		requestsHeader.setOnClickListener(requestsClickListener);
		requestsHeader.setVisibility(View.GONE);
		if(AppSettings2.getSettings().isChatHeaderTextEnabled()) {
			requestsHeaderView.findViewById(com.flurv.android.R.id.chat_header_text_holder).setVisibility(View.VISIBLE);
		}
		addHeaderView(requestsHeaderView);
	}

	private boolean containsUser(User u) {
		// Only the locally deleted users count here; this does not look at usersWithChats.
		return deletedUsers.contains(u);
	}

	private void positionEmptyView() {
		// Pushes the empty view 200dp down from the top.
		ViewUtils.setMargin(emptyView, ViewUtils.dpToPx(200, context), ViewUtils.Side.TOP);
	}

	private void openChatRequests(View v) {
		BelranixLog2.logVerbose("chatrequests", "click button!");

		logRequestEvent("inbox.request.open");
		CacheHolder.getInstance().trackEvent("Chats - Request Open", "request_count", "" + ChatRequestsCache.getInstance().getPendingCount());

		Intent intent = new Intent(context, ChatRequests.class);
		context.startActivity(intent);
	}

	private void onPhotoVerificationLoaded(Map map) {
		// The adapter merges the per-user verification states emitted by the view model.
		chatAdapter.mergeRowStates(map);
	}

	private void onChatsLoaded(BaseResultArrayList conversations) {
		// The pending count comes from the server's total rather than the size of this page, and
		// the cache is marked complete once the server reports no more pages.
		ChatRequestsCache.getInstance().addAllUsers(conversations);
		ChatRequestsCache.getInstance().setPendingCount((conversations).getTotalCountOnServer());
		if (!(conversations).hasMore()) {
			ChatRequestsCache.getInstance().markComplete();
		}

		refreshRequestsHeader();

		// Visibility is set both ways here because refreshRequestsHeader can only show the header,
		// never hide it.
		if (requestsHeader != null) {
			if (!this.shouldShowRequests()) {
				requestsHeader.setVisibility(View.GONE);
			} else {
				requestsHeader.setVisibility(View.VISIBLE);
				scheduleRequestsTooltip();
			}
		}

		ChatService.updateNotifications(BelranixApp.getAppContext());
	}

	/**
	 * Runs on a worker thread started by deleteChat; it deletes the conversation on the server,
	 * then clears it.
	 */
	private static void deleteChatOnServer(User user) {
		DependencyRegistry.getInstance().getChatPostService().deleteConversation(user.getId());
		DependencyRegistry.getInstance().getChatPostService().clearConversation(user.getId());
	}

	/**
	 * Displays a tool tip on new user's first visit after the header appears
	 * for chat requests.
	 */
	private void showRequestsTooltip() {

		// tooltipShown is per instance, while the preference flag persists, so the tooltip is
		// shown at most once per preference store. The instance flag is set even when the
		// preference already blocks the tooltip, so later calls return early.
		if (tooltipShown || !shouldShowRequests()) {
			return;
		}

		Context context = (Activity) listView.getContext();
		if (Prefs.getBoolean("tooltips", "chat_requests_tooltip", false) == false) {
			ToolTipRelativeLayout toolTipRelativeLayout = (ToolTipRelativeLayout) findViewById(com.flurv.android.R.id.activity_main_tooltipRelativeLayout);
			TextView tvHello = new TextView(context);
			tvHello.setGravity(Gravity.CENTER_HORIZONTAL);
			tvHello.setText(belranix.res.R.string.chat_requests_tooltip);
			tvHello.setTextColor(Color.WHITE);

			ToolTipView mToolTipViewHello = toolTipRelativeLayout.showToolTipForView(new ToolTip().withContentView(tvHello).withColor(Color.DKGRAY).withShadow(), requestsHeaderView);
			mToolTipViewHello.setTranslationY(context.getResources().getDimensionPixelOffset(com.flurv.android.R.dimen.chat_requests_tooltip_y_offset));
			mToolTipViewHello.setOnToolTipViewClickedListener(null);
			Prefs.putBoolean("tooltips", "chat_requests_tooltip", true);
		}
		tooltipShown = true;
	}

	private void onFindPartnerClicked(View v) {
		AppUtils.openFindPartner(context);
	}

	/**
	 * Removes each non-null user's conversation and unread count from the cache and drops the user
	 * from the list, refreshing the adapter and last update time per user.
	 */
	private void markUsersRead(List chats) {
		Iterator iterator = chats.iterator();
		while (iterator.hasNext()) {
			User user = (User) iterator.next();
			if (user != null) {
				BaseMessagesCache.getInstance().removeConversation(user.getId(), true);
				BaseMessagesCache.getInstance().clearUnread(user.getId());
				pendingUsers.remove(user.getId());
				synchronized (usersWithChats) {
					usersWithChats.remove(user);
				}

				chatAdapter.notifyDataSetChanged();

				setLastUpdateTime(System.currentTimeMillis());
				if (context != null) {
					context.updateChatBackground();
				}
			}
		}
	}

	/**
	 * Starts DeleteAllChatsTask, whose background step calls markAllChatsRead; this is what the
	 * mark-all-read confirm dialog runs.
	 */
	private void markAllReadDialog() {
		DeleteAllChatsTask deleteAllChatsTask = new DeleteAllChatsTask();
		deleteAllChatsTask.execute((Void) null);
	}

	public static void clearMessagesCache() {
		BaseMessagesCache.getInstance().invalidate();
	}

	@SuppressWarnings("unchecked")
	private void mergeUsers(List<User> users, boolean shouldRequestPhotoVerification) {
		synchronized (usersWithChats) {
			for (User newUser : users) {
				if (newUser.getId() != -1 && newUser.getId() != 0)
				{
					if (UsersCache.get().getUser(newUser.getId()) == null) {
						UsersCache.get().addUser(newUser);
					}

					User user = UsersCache.get().getUser(newUser.getId());
					if (user != null) {
						user.setLastMessage(newUser.getLastMessage());
						user.setUnreadGiftTimestamp(newUser.getUnreadGiftTimestamp());
						user.setTmgMatchBadges(newUser.getTmgMatchBadges());
					}

					for (Iterator itUser = usersWithChats.iterator(); itUser.hasNext();) {
						User oldUser = (User) itUser.next();
						if (oldUser != null && oldUser.getId() == newUser.getId()){
							itUser.remove();
							chatAdapter.notifyDataSetChanged();
							break;
						}
					}

					if (!containsUser(newUser)) {
						// pendingUsers gets an entry only when the add actually changed the list
						// and verification was requested.
						if (usersWithChats.add(newUser) && shouldRequestPhotoVerification) {
							pendingUsers.put(newUser.getId(), new Pair(newUser, true));
						}
						chatAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void rebuildUsersWithChats(Collection userListIds, boolean followUpRequestsEnabled) {
		synchronized (usersWithChats) {
			usersWithChats.clear();
		}

		synchronized (usersWithChats) {
			for (Long user_id : (Collection<Long>) userListIds) {

				TreeSet messages = BaseMessagesCache.getInstance().getMessages(user_id, false);
				if (messages == null || messages.isEmpty() || messages.last() == null)
					continue;

				Message msg = (Message) messages.last();
				User user = UsersCache.get().getUser(user_id);

				if (user != null) {
					if (!user.isBlocked()) {
						user.setLastMessage(msg);

						if (!containsUser(user) && !ChatRequestsCache.getInstance().containsUser(user)) {
							usersWithChats.add(user);
						}
					}
				} else if (followUpRequestsEnabled) {
					executor.execute(new UserFetchRunnable(user_id, handler));
				}

			}
		}
		// Verification status is requested for the users now in the list; the answer comes back
		// through onPhotoVerificationLoaded.
		chatListViewModel.requestPhotoVerificationStatus(getAllUserIds());
		chatAdapter.notifyDataSetChanged();
	}

	private void animateRemoveRow(final View dismissView, final int dismissPosition) {
		// Collapses the row's height over animationDuration after the slide-out. The last collapse
		// to end handles the whole batch: it sorts removals by descending position, removes their
		// users, resets translation and height on each row view because ListView reuses them, then
		// runs the remaining local and server deletions.
		final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
		final int originalHeight = dismissView.getHeight();

		ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationDuration);
		animator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				--pendingAnimations;
				if (pendingAnimations == 0) {
					Collections.sort(pendingRemovals);
					removeSwipedRows(pendingRemovals);

					int lastDismissPosition = -1;
					int size = pendingRemovals.size();

					if (size > 0) {
						PendingRemoval row = (PendingRemoval) pendingRemovals.get(size - 1);
						lastDismissPosition = row.position;
					}

					for (Object o : pendingRemovals) {
						PendingRemoval pendingRemoval = (PendingRemoval)o;
						pendingRemoval.row.setTranslationX(0);
						ViewGroup.LayoutParams lp = pendingRemoval.row.getLayoutParams();
						lp.height = originalHeight;
						pendingRemoval.row.setLayoutParams(lp);
					}

					pendingRemovals.clear();

					if (pendingChatRemovals.size() > 0)
						removeChatsLocally(pendingChatRemovals);
					pendingChatRemovals.clear();

					deleteAllLocal();

				}
			}
		});

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int newHeight = (Integer) valueAnimator.getAnimatedValue();
				lp.height = newHeight;
				dismissView.setLayoutParams(lp);
			}
		});
		// The removal is recorded before the animation starts, so it is part of the batch when the
		// last animation ends.
		pendingRemovals.add(new PendingRemoval(dismissPosition, dismissView));
		animator.start();
	}

	@Override
	public void onConnectionLost() {

	}

	/**
	 * Append header to the list.
	 * 
	 * @param v The view to add.
	 */
	public void addHeaderView(View v) {
		// The null argument selects the LayoutParams overload, which appends the view after the
		// existing header views.
		addHeaderView(v, null);
	}

	protected Fragment findOrCreateFragment(int layoutResId, int fragmentId, String fragmentTag) {
		// Never creates a fragment: it returns null when none has the tag. For an existing one, it
		// inflates the container layout again if missing and reattaches the fragment if detached.
		Fragment fragment = null;
		FragmentManager fragmentManager = getHostActivity().getSupportFragmentManager();
		fragment = fragmentManager.findFragmentByTag(fragmentTag);
		if (fragment != null) {
			if (headerContainer == null || headerContainer.findViewById(fragmentId) == null) {
				addHeaderView(LayoutInflater.from(getHostActivity()).inflate(layoutResId, headerContainer, false));
			}
			if (fragment.isDetached()) {
				fragmentManager
						.beginTransaction()
						.attach(fragment)
						.commit();
			}
		}
		return fragment;
	}
	/**
	 * Append header to the list and also specify at which position to add it
	 * @param v
	 * @param index
	 */
	public void addHeaderView(View v, int index) {
		// The index is a position inside the header container, not a list position.
		ensureHeaderContainer();
		headerContainer.addView(v, index);
	}

	/**
	 * Append header to the list and also specify at which position to add it
	 * @param v
	 * @param index
	 * @param layoutParams
	 */
	public void addHeaderView(View v, int index, LinearLayout.LayoutParams layoutParams) {
		ensureHeaderContainer();

		if (layoutParams == null) {
			headerContainer.addView(v, index);
		} else {
			headerContainer.addView(v, index, layoutParams);
		}
	}

	/**
	 * Append header to the end of the list with the given layout params.
	 * @param v The view to add.
	 */
	public void addHeaderView(View v, LinearLayout.LayoutParams layoutParams) {
		// With no container yet, the index is 0; the three-argument overload then creates the
		// container before adding.
		int childCount = headerContainer == null ? 0 : headerContainer.getChildCount();
		addHeaderView(v, childCount, layoutParams);
	}

	void setFooterVisible(boolean show) {
		// The footer is shown only while more pages may come and no filter is active. INVISIBLE
		// instead of GONE keeps the footer's space in the list.
		if (show && !usersWithChats.hasFilterText() && !endOfList) {
			loadingFooter.setVisibility(View.VISIBLE);
		} else {
			loadingFooter.setVisibility(View.INVISIBLE);
		}
	}

	public void clearAdapter() {
		BelranixLog2.logVerbose(TAG, "clearAdapter");
		// Resetting loadedCount, lastMessageId and endOfList makes the next getMoreUsers start
		// over from the newest chats; the ad loader is cleared too so ads are placed again.
		loadedCount = 0;
		lastMessageId = 0;
		endOfList = false;
		synchronized (usersWithChats) {
			usersWithChats.clear();
		}

		if (adLoader != null) {
			adLoader.clear();
		}
		chatAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		// Passing true makes the loading task hide the footer, since the pull-to-refresh spinner
		// already shows progress.
		refreshUsers(true);
		refreshMarquee();
	}

	protected void ensureHeaderContainer() {
		// A single container view is the ListView's only header added here; all header views go
		// inside it, so list positions shift by one header row.
		if (headerContainer == null) {
			headerContainer = (ViewGroup) View.inflate(getHostContext(), com.flurv.android.R.layout.header_container, null);
			ListViewUtils.addHeaderView(listView, headerContainer);
		}
	}

	@Override
	public void onConnectionRestored() {
		// On reconnect the list is reset and a load forced, and the requests cache is marked
		// uninitialized so initServiceIfNeeded fetches requests again.
		onlineMode = true;
		clearAdapter();
		shouldLoadMore = true;
		loadMoreIfNeeded();
		refreshRequestsHeader();
		ChatRequestsCache.getInstance().setInitialized(false);
		initServiceIfNeeded();
	}

	public BaseFeatureActivity getHostActivity() {
		return context;
	}

	/** Whether the user's conversation is still being loaded (pending with its flag set). */
	boolean isMessageLoading(long userId) {
		// The pair's second value is the Boolean flag stored by mergeUsers or cacheUsers; a
		// missing entry counts as not loading.
		Pair pending = (Pair) pendingUsers.get(userId);
		return pending != null && Boolean.TRUE.equals(pending.second);
	}

	public Context getHostContext() {
		return context;
	}

	public Dialog onCreateDialog2(int id, Context context) {
		// The builder gets a default OK button; the mark-read and delete cases replace it with one
		// that runs the matching task. Unknown ids return null, and callers here show the dialog
		// only for known ids.
		Activity activity = (Activity) context;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setInverseBackgroundForced(true);
		builder.setPositiveButton(com.tapjoy.sdk.R.string.ok, null);

		switch (id) {
			case LOADING_INITIAL_DIALOG:
				ProgressDialog pd = new ProgressDialog(activity);
				pd.setIndeterminate(true);
				pd.setCancelable(true);
				pd.setMessage(activity.getResources().getString(belranix.res.R.string.loading));
				// Cancelling the loading dialog dismisses it through the activity by id, matching
				// the activity-managed showDialog calls in the tasks.
				pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {

						activity.dismissDialog(LOADING_INITIAL_DIALOG);
					}
				});
				return pd;
			case ERROR_DIALOG:
				builder.setTitle(belranix.res.R.string.error_title);
				builder.setMessage(com.flurv.android.R.string.cant_do_that_offline);
				builder.setPositiveButton(com.tapjoy.sdk.R.string.ok, null);
				return builder.create();
			case CONFIRM_MARK_READ_DIALOG:
				builder.setMessage(belranix.res.R.string.chats_dialog_confirm_mark_all_read);
				builder.setCancelable(true);
				builder.setPositiveButton(com.tapjoy.sdk.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						CacheHolder.getInstance().trackEvent("Chats - Mark All As Read Clicked");
						markAllReadDialog();

					}
				});
				builder.setNegativeButton(com.tapjoy.sdk.R.string.cancel, null);
				return builder.create();
			case CONFIRM_DELETE_DIALOG:
				builder.setMessage(belranix.res.R.string.chats_dialog_confirm_delete_all);
				builder.setCancelable(true);
				builder.setPositiveButton(com.tapjoy.sdk.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						CacheHolder.getInstance().trackEvent("Chats - Delete All Clicked");
						markAllReadTask();

					}
				});
				builder.setNegativeButton(com.tapjoy.sdk.R.string.cancel, null);
				return builder.create();
		}
		return null;
	}

	@Override
	protected ChatUserList getAllUsersWithChats() {
		return usersWithChats;
	}

	@Override
	public View getView() {
		// The layout is inflated once, without a parent, and the same view is returned on every
		// later call.
		if (chatsView == null)
			chatsView = context.getLayoutInflater().inflate(com.flurv.android.R.layout.chats, null);
		return chatsView;
	}

	boolean isUserTyping(Long userId) {
		// Checks only the first entry matching the user. Example: timeout 5000 ms and the user
		// typed 3000 ms ago → 2000 ms left, so true. An expired entry is removed just before the
		// loop breaks, so the iterator is not advanced after the removal.
		boolean isTyping = false;

		for (Iterator iterator = typingUsers.iterator(); iterator.hasNext();) {
			TypingInfo user = (TypingInfo) iterator.next();

			if (user.getUserId() == userId) {
				long timeout = AppSettings2.getInstance().getServerConfig().getTypingTimeout();
				long time_since_typing = System.currentTimeMillis() - user.getTimestamp();
				long time_remaining = timeout - time_since_typing;

				if (time_remaining > 0) {
					isTyping = true;
				} else
					typingUsers.remove(user);
				break;
			}
		}

		return isTyping;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data, Context context) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Context context, Bundle savedInstanceState) {
		// The component injection must run before chatListViewModel or snsAppSpecifics is used
		// below. The requests header and the footer are added before setAdapter, which older
		// ListView versions require.
		super.onCreate(context, savedInstanceState);

		this.context = (BaseFeatureActivity) context;
		this.context.getComponent().chatsFeatureComponent().inject(this);

		chatGetService = DependencyRegistry.getInstance().getChatGetService();

		pageSize = AppSettings2.getSettings().getChatsPageSize();

		connectivityMonitor = new ConnectivityReceiver(this, context);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.flurv.android.R.id.chat_list_wrapper);
		swipeRefreshLayout.setOnRefreshListener(this);

		listView = (ListView) findViewById(com.flurv.android.R.id.chat_list);

		setupRequestsHeader(context);

		LayoutInflater inflater = LayoutInflater.from(this.context);
		LinearLayout layout = (LinearLayout) inflater.inflate(com.flurv.android.R.layout.chats_footer, null);
		loadingFooter = layout.findViewById(com.flurv.android.R.id.progress);
		listView.addFooterView(layout, null, false);

		// The adapter and usersWithChats are linked both ways, so the list's filter can notify the
		// adapter.
		chatAdapter = new ChatListAdapter(this, usersWithChats, this.context, snsAppSpecifics);
		usersWithChats.setAdapter(chatAdapter);
		listView.setAdapter(chatAdapter);

		// The ad loader is built from server settings; updateAdapterAds in onResume decides
		// whether it is used.
		adLoader = new AdLoader()
				.setActivity((Activity) context)
				.setAdUnitId(AppSettings2.getSettings().getChatAdUnitId())
				.setFirstPosition(AppSettings2.getSettings().getChatAdFirstPosition())
				.setInterval(AppSettings2.getSettings().getChatAdInterval())
				.setMaxCount(AppSettings2.getSettings().getChatAdMaxCount())
				.setRefreshInterval(AppSettings2.getSettings().getChatAdRefreshInterval())
				.setLayout(AppSettings2.getSettings().getChatAdLayout())
				.setProvider(AppSettings2.getSettings().getChatAdProvider());
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new ItemClickListener());
		listView.setOnTouchListener(new SwipeTouchListener(listView));

		findEmptyView();
		observeMarquee();

		// Forces the first loadMoreIfNeeded, in onResume, to load regardless of scroll position.
		shouldLoadMore = true;

		addDisposable(
				chatListViewModel.getPhotoVerificationStatus()
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(this::onPhotoVerificationLoaded, ChatListFragment::logError)
		);
	}

	@Override
	public Dialog onCreateDialog(int id, Context context) {
		return onCreateDialog2(id, context);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is inflated only when enabled; the edit item is hidden while the empty view is
		// on screen.
		if (context != null && menuEnabled) {
			context.getMenuInflater().inflate(com.flurv.android.R.menu.messages, menu);

			MenuItem editItem = menu.findItem(com.flurv.android.R.id.menu_edit);
			if (editItem != null) {
				editItem.setVisible(!emptyView.isShown());
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy(Context context) {
		if (adLoader != null) {
			adLoader.destroy();
		}
        super.onDestroy(context);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onNewMessageReceived() {

		// The cache is invalidated first so the rebuild in refreshAll reads fresh messages.
		BaseMessagesCache.getInstance().invalidate();
		refreshAll();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case com.flurv.android.R.id.menu_delete_all:

			// menu_delete_all opens the delete confirmation and menu_mark_all_read the mark-read
			// confirmation; the dialogs start their tasks.
			onCreateDialog2(CONFIRM_DELETE_DIALOG, context).show();
			return true;
		case com.flurv.android.R.id.menu_mark_all_read:
			onCreateDialog2(CONFIRM_MARK_READ_DIALOG, context).show();
			return true;
		case com.flurv.android.R.id.menu_edit:
			startActionMode();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause(Context context) {
		// The connectivity receiver is registered only between onResume and onPause. The time
		// recorded here is compared with the cache's last update time on the next resume.
		connectivityMonitor.unregister();
		lastUpdateTime = System.currentTimeMillis();
		swipeRefreshLayout.setRefreshing(false);
		closeSwipe(false);

		if (pendingChats != null) {
			// Impressions are sent on a new thread; the same list is cleared in onResume.
			new Thread(new Runnable() {
				@Override
				public void run() {
					AnalyticsMessages.sendAdPartnerImpressions(pendingChats);
				}
			}).start();
		}
		if (adLoader != null) {
			adLoader.pause((Activity) context);
		}
	}

	@Override
	public void onResume(Context context) {
		connectivityMonitor.register();
		updateAdapterAds();
		// First resume only: the current time becomes the baseline for later comparisons.
		if (lastUpdateTime == -1) {
			lastUpdateTime = System.currentTimeMillis();
		}

		BelranixLog2.logVerbose(TAG, "should update chats: " + (lastUpdateTime - getLastUpdateTime()) + " " + (getLastUpdateTime() > lastUpdateTime));

		// A refresh is needed when the cache changed after the last recorded time or any message
		// is unread. Example: recorded 1000, cache 1500 → refresh, and the recorded time becomes
		// 1500.
		boolean shouldUpdate = getLastUpdateTime() > lastUpdateTime || BaseMessagesCache.getInstance().getUnreadCount() > 0;

		if (shouldUpdate) {
			lastUpdateTime = getLastUpdateTime();
		}

		if (requestsHeader != null) {
			requestsHeader.setVisibility(shouldShowRequests() ? View.VISIBLE : View.GONE);
		}

		if (shouldUpdate && chatAdapter != null) {
			refreshAll();
		}

		if (pendingChats != null) {
			pendingChats.clear();
		}

		// Loading and request fetching run before onlineMode is read again below; the header
		// refresh at the end uses the new value.
		loadMoreIfNeeded();
		initServiceIfNeeded();
		scheduleRequestsTooltip();
		onlineMode = NetworkUtils.isConnected();

		BelranixLog2.debug("chatrequests", "USE ONLINE : " + onlineMode);

		if (adLoader != null) {
			adLoader.resume((Activity) context);
		}

		refreshRequestsHeader();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Paging is checked when scrolling stops or a fling starts, not on every scroll callback.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			loadMoreIfNeeded();
		}
	}

	/**
	 * Registers the receiver for new chat messages
	 */
	@Override
	public void onStart(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		// Both new-message broadcasts reach the receiver, which is registered as not exported so
		// only this app can deliver them. The static firstStart makes the first start after a
		// reset clear the list and force a load.
		intentFilter.addAction("com.belranix.android.NEW_MESSAGES");
		intentFilter.addAction("com.belranix.android.NEW_CHAT_MESSAGE_ADDED");
		ContextCompat.registerReceiver(this.context, receiverHandler, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		if (firstStart) {
			clearAdapter();
			firstStart = false;
			shouldLoadMore = true;
		}
    }

	@Override
	public void onStop(Context context) {
 		// unregisterReceiver throws when the receiver was not registered; that is caught and
 		// printed so onStop continues.
 		try {
			this.context.unregisterReceiver(receiverHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus, Context context) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void showUserTyping(HashMap usersTyping, long userId) {
		// Replaces the typing list with the entries of the given map, copied under its lock. For
		// each entry still typing, an adapter refresh is scheduled 500 ms after its timeout so the
		// indicator disappears. Example: timeout 5000 ms, typed 1000 ms ago → refresh after 4500
		// ms.
		typingUsers.clear();

		synchronized (usersTyping) {
			Iterator itFrom = usersTyping.values().iterator();
			while (itFrom.hasNext()) {
				TypingInfo user = (TypingInfo) itFrom.next();
				typingUsers.add(user);

				long timeout = AppSettings2.getInstance().getServerConfig().getTypingTimeout();
				long td = System.currentTimeMillis() - user.getTimestamp();
				long tr = (timeout - td);

				if (tr > 0) {
					listView.postDelayed(new Runnable() {
						@Override
						public void run() {
							chatAdapter.notifyDataSetChanged();
						}
					}, tr+500);
				}

			}
		}
		chatAdapter.notifyDataSetChanged();
	}

	/**
	 * Holds the fragment weakly so queued messages do not keep it alive. It runs on the looper of
	 * the thread that built the fragment and appends each fetched user unless it is locally
	 * deleted.
	 */
	private static class ChatHandler extends Handler {
		private final WeakReference activity;

		@Override
		public void handleMessage(android.os.Message msg) {
			android.os.Message message = msg;
			ChatListFragment chatFragment = (ChatListFragment) activity.get();
			if (chatFragment == null) {
				return;
			}

			User fetchedUser = (User) message.getData().getSerializable("user");

			if (fetchedUser != null && !chatFragment.containsUser(fetchedUser)) {
				synchronized (chatFragment.usersWithChats) {
					chatFragment.usersWithChats.add(fetchedUser);
				}

				chatFragment.chatAdapter.notifyDataSetChanged();
			}
		}

		private ChatHandler(ChatListFragment fragment) {
			activity = new WeakReference(fragment);
		}

	}

	/**
	 * Links the slide-out to the height collapse: when the slide ends, the row and its position go
	 * to animateRemoveRow.
	 */
	private class DeleteAnimationListener extends AnimatorListenerAdapter {
		private View row;
		private int position;

		public DeleteAnimationListener(View row, int position) {
			super();
			this.row = row;
			this.position = position;
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			animateRemoveRow(row, position);
		}
	}

	/**
	 * Loads the next page of chats
	 */
	private class ChatLoadTask extends AsyncTask {
		/**
		 * Set in onPreExecute: twice pageSize for the first page, pageSize afterwards. Example:
		 * pageSize 20 → 40 then 20. onChatsReceived compares the result size with it to decide on
		 * the footer.
		 */
		private int pageLimit;
		private boolean refresh;

		public ChatLoadTask(boolean shouldRefresh) {
			this.refresh = shouldRefresh;
		}

		/**
		 * Writes each user's last message into BaseMessagesCache unless the user was deleted
		 * locally, so the rebuild in refreshAll finds these conversations.
		 */
		private void markPhotoVerified(List users) {
			
			if (users != null) {
				Iterator iterator = users.iterator();
				while (iterator.hasNext()) {
					User user = (User) iterator.next();
					Message message = user.getLastMessage();

					if (message != null && !containsUser(user) ) {
						BaseMessagesCache.getInstance().addMessage(
								message,
								false,
								Message.ADDED_FROM_LAST_MESSAGE_CALL);
					}

				}
			}
		
		}

		/**
		 * Runs on a new thread after each load; it replaces pendingUsers with the cache's chat
		 * users, each flagged false.
		 */
		private void cacheUsers() {
			List newChatUsers = BaseMessagesCache.getInstance().getChatUsers(true);

			synchronized (pendingUsers) {
				pendingUsers.clear();

				for (User u : (List<User>) newChatUsers) {
					pendingUsers.put(u.getId(), new Pair(u, false));
				}
			}

		}


		@Override
		protected Object doInBackground(Object[] os) {
			return doInBackgroundLoad();
		}


		/**
		 * Online, it fetches a page after lastMessageId, moves the cursor to the last user's last
		 * message, stores each last message in the cache and updates endOfList. Offline, it
		 * returns the cached chat users and leaves the cursor and endOfList unchanged. A null
		 * server result leaves them unchanged too.
		 */
		protected List doInBackgroundLoad(Void... nothing) {
			BelranixLog2.logVerbose(TAG, "task doInBackground: " + loadedCount + " " + pageLimit);

			List result = null;

			if (NetworkUtils.isConnected()) {
				BaseResultArrayList users = DependencyRegistry.getInstance().getChatGetService().getChats(pageLimit, lastMessageId);
				result = users;

				if (result != null) {

					User last = null;
					if (result.size() >= 1)
						last = (User)result.get(result.size() - 1);

					if (last != null && last.getLastMessage() != null) {
						lastMessageId = last.getLastMessage().getId();
					}


					for (User user : (List<User>) result) {
						BaseMessagesCache.getInstance().putLastMessage(user);
					}

					endOfList = !users.hasMore();
				}
			} else {
				result = BaseMessagesCache.getInstance().getChatUsers(true);
			}

			return result;
		}

		protected void onChatsReceived(List users) {
			BelranixLog2.logVerbose(TAG, "task onChatRequestsReceived" + (users == null ? "null" : "" + users.size()));

			// A full page, or a null result, keeps the footer visible because more data may
			// follow; a short page hides it.
			if (users == null || users.size() >= pageLimit) {
				setFooterVisible(true);
			} else {
				setFooterVisible(false);
			}

			if (users != null) {
				// loadedCount grows by the whole page before merging, even for users that the
				// merge skips.
				loadedCount += users.size();
				mergeUsers(users, false);
				markPhotoVerified(users);

				refreshAll();
			}
			// Cleared so that getMoreUsers can start the next page.
			loadTask = null;
			new Thread(() -> cacheUsers()).start();
			swipeRefreshLayout.setRefreshing(false);
		}

		@Override
		protected void onPostExecute(final Object result) {
			onChatsReceived((List)result);
		}

		@Override
		protected void onPreExecute() {
			// On a refresh the footer stays hidden because the pull-to-refresh spinner already
			// shows progress.
			pageLimit = pageSize;
			if (loadedCount == 0)
				pageLimit = 2 * pageSize;

			if (refresh) {
				setFooterVisible(false);
			} else {
				setFooterVisible(true);
			}
		}
	}

	private class DeleteAllChatsTask extends AsyncTask {

		/**
		 * Returns the ids of users with messages only when the server call succeeds; null signals
		 * failure, and the error dialog is shown afterwards.
		 */
		private List loadChatPartnerIds() {
			if (DependencyRegistry.getInstance().getCommonService().markAllChatsRead()) {
				Set userIdsWithMsgs = BaseMessagesCache.getInstance().getUserIdsWithMessages();
				if (userIdsWithMsgs != null) {
					List otherUserIds = new LinkedList();
					Iterator itValues = userIdsWithMsgs.iterator();
					while (itValues.hasNext()) {
						Long userId = (Long) itValues.next();
						otherUserIds.add(userId);
					}
					return otherUserIds;
				}
			}

			return null;
		}

		@Override
		protected Object doInBackground(Object[] os) {
			return runInBackground();
		}


		protected List runInBackground(Void... nothing) {
			return loadChatPartnerIds();
		}

		/**
		 * dismissDialog throws IllegalArgumentException if the dialog was never shown; that is
		 * ignored. On success every cached message is marked read and notifications are updated.
		 */
		protected void onDeleteAllDone(List otherUsers) {
			try {
				if (context != null) {
					context.dismissDialog(LOADING_INITIAL_DIALOG);
				}
			} catch (IllegalArgumentException e) {
			}
			if (otherUsers != null) {
				BaseMessagesCache.getInstance().markAllRead();
				setLastUpdateTime(System.currentTimeMillis());

				chatAdapter.notifyDataSetChanged();
				ChatService.updateNotifications(context);
			} else {
				try {
					context.showDialog(ERROR_DIALOG);
				} catch (Exception e) {
				}
			}
		}

		@Override
		protected void onPostExecute(final Object result) {
			onDeleteAllDone((List)result);
		}

		@Override
		protected void onPreExecute() {
			try {
				context.showDialog(LOADING_INITIAL_DIALOG);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Checks the cache again on the worker thread, since another run may already have stored the
	 * user, and sends the fetched user to the handler in a Bundle under the key user.
	 */
	private static class UserFetchRunnable implements Runnable {
		private long userId;
		private Handler handler;

		public UserFetchRunnable(long userId, Handler handler) {
			this.userId = userId;
			this.handler = handler;
		}

		@Override
		public void run() {
			if (UsersCache.get().getUser(userId) == null) {
				User freshUser = DependencyRegistry.getInstance().getProfileService().getUser(userId);

				if (freshUser != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("user", freshUser);
					android.os.Message msg = handler.obtainMessage();
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
		}
	}

	private class MarkAllReadTask extends AsyncTask {

		/**
		 * Returns the User objects for every id with messages, but only when the server call
		 * succeeds; null signals failure.
		 */
		private List loadChatUsersForRead() {
			if (DependencyRegistry.getInstance().getCommonService().deleteAllChats()) {
				Set userIdsWithMsgs = BaseMessagesCache.getInstance().getUserIdsWithMessages();
				if (userIdsWithMsgs != null) {
					List otherUsers = new LinkedList();
					Iterator itValues = userIdsWithMsgs.iterator();
					while (itValues.hasNext()) {
						Long userId = (Long) itValues.next();
						otherUsers.add(BelranixApp.getUser2(userId));
					}
					return otherUsers;
				}
			}

			return null;
		}

		@Override
		protected Object doInBackground(Object[] os) {
			return runInBackground();
		}

		protected List runInBackground(Void... nothing) {
			return loadChatUsersForRead();
		}

		/**
		 * On success, markUsersRead removes these users from the cache and list, then refreshUsers
		 * reloads from the server and notifications are updated.
		 */
		protected void onMarkAllReadDone(List otherUsers) {
			if (context != null) {
				try {
					context.dismissDialog(LOADING_INITIAL_DIALOG);
				} catch (IllegalArgumentException e) {
				}
				if (otherUsers != null) {
					markUsersRead(otherUsers);
					setLastUpdateTime(System.currentTimeMillis());
					refreshUsers(false);

					ChatService.updateNotifications(context);
				} else {
					try {
						context.showDialog(ERROR_DIALOG);
					} catch (Exception e) {
					}
				}
			}
		}

		@Override
		protected void onPostExecute(final Object result) {
			onMarkAllReadDone((List)result);
		}

		@Override
		protected void onPreExecute() {
			if (context != null) {
				try {
					context.showDialog(LOADING_INITIAL_DIALOG);
				} catch (Exception e) {
				}
			}
		}

	}

	// Touching
	static class SlideDeleteListener implements View.OnClickListener, View.OnTouchListener {

		private View row;
		private int position;
		private ChatListFragment owner;

		private float downX;
		private float downY;
		private int slop;

		public SlideDeleteListener(ChatListFragment listFragment, View row, int position) {
			owner = listFragment;
			this.row = row;
			this.position = position;
			slop = ViewConfiguration.get(owner.getHostContext()).getScaledTouchSlop() / 2;
		}

		@Override
		public void onClick(View view) {
			owner.slideDeleteChat(row, position);
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			boolean result = false;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getRawX();
				downY = event.getRawY();

				break;

			case MotionEvent.ACTION_MOVE:
				{
					float deltaX = event.getRawX() - downX;
					float deltaY = event.getRawY() - downY;
	
					if (Math.abs(deltaX) > slop || Math.abs(deltaY) > slop) {
						owner.closeSwipe(true);
						result = true;
					}
				}
				break;

			}
			return result;
		}
	}

	/**
	 * Orders removals by descending position, so after sorting the highest row comes first.
	 * Example: positions 3 and 7 → 7, then 3.
	 */
	private class PendingRemoval implements Comparable {
		public int position;
		public View row;

		public PendingRemoval(int position, View row) {
			this.position = position;
			this.row = row;
		}

		public int compareRow(PendingRemoval object) {
			return object.position - position;
		}

		@Override
		public int compareTo(Object object) {
			return compareRow((PendingRemoval)object);
		}
	}

	/**
	 * A state counts as open only when the row, content and delete button were all found. Equality
	 * compares row identity only.
	 */
	private class SwipeState {
		public View row;
		private View deleteButton;
		private View content;
		private boolean active;

		public void reset() {
			row = null;
			deleteButton = null;
			content = null;
			active = false;

		}

		public void copyFrom(SwipeState swipeState) {
			row = swipeState.row;
			deleteButton = swipeState.deleteButton;
			content = swipeState.content;
			active = swipeState.active;
		}

		public void setViews(View row, View content, View deleteButton) {
			this.row = row;
			this.content = content;
			this.deleteButton = deleteButton;
			active = this.content != null && this.deleteButton != null && this.row != null;
		}

		@Override
		public boolean equals(Object object) {
			return object instanceof SwipeState && row == ((SwipeState) object).row;
		}

		public boolean isOpen() {
			return active;
		}

	}

	private class SwipeTouchListener implements View.OnTouchListener {

		/**
		 * This listener's own swiping flag marks a horizontal swipe; the fragment's field of the
		 * same name marks a vertical scroll, and a gesture can only enter one of them.
		 */
		private final String logTag = "appswipetouch";
		private ListView listView;
		private boolean swiping = false;

		public SwipeTouchListener(ListView listView) {
			this.listView = listView;
			ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
			touchSlop = vc.getScaledTouchSlop() * 2;
			minFlingVelocity = vc.getScaledMinimumFlingVelocity();
			maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
			animationDuration = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
		}

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			// In action mode every event is passed on so rows keep their normal behaviour.
			if (inActionMode) {
				return false;
			}

			if (touchState < 2) {
				touchState = listView.getWidth();
			}

			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Converts the raw touch point to list coordinates and hit-tests visible children
				// starting at index 1, so the first visible child never becomes the swiped view.
				// Only rows containing a chat_row_layout are tracked.
				BelranixLog2.logVerbose(logTag, "ACTION DOWN");
				swipedView = null;
				Rect rect = new Rect();
				int childCount = listView.getChildCount();
				int[] listViewCoordinates = new int[2];
				listView.getLocationOnScreen(listViewCoordinates);
				int x = (int) motionEvent.getRawX() - listViewCoordinates[0];
				int y = (int) motionEvent.getRawY() - listViewCoordinates[1];
				for (int i = 1; i < childCount; i++) {
					View child = listView.getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains(x, y)) {
						swipedView = child;
						break;
					}
				}

				if (swipedView != null && swipedView.findViewById(com.flurv.android.R.id.chat_row_layout) != null) {
					touchDownX = motionEvent.getRawX();
					touchDownY = motionEvent.getRawY();
					swipePosition = listView.getPositionForView(swipedView);
					velocityTracker = VelocityTracker.obtain();
					velocityTracker.addMovement(motionEvent);

					// Touching any row while one is open consumes the gesture; if it is a
					// different row, the open one slides closed.
					if (activeSwipe.isOpen()) {
						consumeTouch = true;

						if (activeSwipe.row != swipedView) {
							closeSwipe(true);
						}
					}

					// store view info in pending swipe state
					pendingSwipe.setViews(
							swipedView,
							swipedView.findViewById(com.flurv.android.R.id.chat_row_layout),
							swipedView.findViewById(com.flurv.android.R.id.chat_slide_delete_button));
				}
				if (consumeTouch) {
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (velocityTracker != null) {
					velocityTracker.addMovement(motionEvent);
					float deltaX = motionEvent.getRawX() - touchDownX;
					float deltaY = motionEvent.getRawY() - touchDownY;
					if (!ChatListFragment.this.swiping) {
						// A vertical move beyond the slop, before any horizontal swipe, switches
						// the gesture to scrolling and closes an open row; consumeTouch is true
						// only if a row was open.
						if (!swiping && Math.abs(deltaY) > touchSlop) {
							ChatListFragment.this.swiping = true;
							consumeTouch = closeSwipe(true);
						} else {
							// A horizontal move beyond the slop stops the list and refresh layout
							// from intercepting, cancels the list's own press handling, and shows
							// the delete button.
							if (!swiping && Math.abs(deltaX) > touchSlop) {
								BelranixLog2.logVerbose(logTag, "swiping start");
								swiping = true;
								listView.requestDisallowInterceptTouchEvent(true);
								swipeRefreshLayout.requestDisallowInterceptTouchEvent(true);
								/*
								 * You have to cancel current touch events
								 */
								MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
								cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
								listView.onTouchEvent(cancelEvent);
								pendingSwipe.deleteButton.setVisibility(View.VISIBLE);
							}

							if (swiping) {
								// Only leftward drags move the content. Example: threshold 300px
								// and deltaX -150 → alpha 1 - 150/300 = 0.5; at -300 the alpha
								// reaches 1.
								if (pendingSwipe.isOpen() && deltaX < 0) {
									pendingSwipe.content.setTranslationX(Math.min(deltaX, 0));
									float alpha = 1f - (swipeThreshold - Math.abs(deltaX)) / swipeThreshold;
									pendingSwipe.deleteButton.setAlpha(alpha);
									BelranixLog2.logVerbose(logTag, "view move and button alpha: " + deltaX + " " + alpha);
								}
								return true;
							}
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:

				BelranixLog2.logVerbose(logTag, "ACTION UP");

				if (velocityTracker != null) {
					if (swiping && !ChatListFragment.this.swiping) {
						float deltaX = motionEvent.getRawX() - touchDownX;
						velocityTracker.addMovement(motionEvent);
						velocityTracker.computeCurrentVelocity(1000);
						float velocityX = Math.abs(velocityTracker.getXVelocity());
						float velocityY = Math.abs(velocityTracker.getYVelocity());
						boolean shouldDismiss = false;
						boolean toLeft = false;
						// The row opens on a drag longer than the threshold, or on a fling within
						// the system velocity range that is faster horizontally than vertically;
						// the sign of the distance or the velocity gives the direction.
						if (Math.abs(deltaX) > swipeThreshold) {
							shouldDismiss = true;
							toLeft = deltaX > 0 ? false : true;
						} else if (minFlingVelocity <= velocityX && velocityX <= maxFlingVelocity && velocityY < velocityX) {
							shouldDismiss = true;
							// toRight is actually moving closing, not dismissing
							toLeft = velocityTracker.getXVelocity() > 0 ? false : true;
						}

						if (pendingSwipe.isOpen()) {
							float translationX = pendingSwipe.content.getTranslationX();

							// dragged to wrong side or not far enough
							boolean shouldBounce = false;
							// The row bounces back when the content sits on the opposite side of
							// the chosen direction or moved less than a sixteenth of its width.
							if (shouldDismiss && (translationX > 0 && toLeft || translationX < 0 && !toLeft
									|| Math.abs(deltaX) < pendingSwipe.content.getWidth() / 16)) {
								shouldBounce = true;
							}

							if (shouldBounce) {
								shouldDismiss = false;
							}

							// Only a left dismiss opens the row: the content rests at minus the
							// threshold, and the delete button gets the listener that deletes on
							// click and closes on a drag.
							if (shouldDismiss && toLeft) {
								BelranixLog2.logVerbose(logTag, "dismiss Left");
								// copy values from pendingSwipe for animation
								activeSwipe.copyFrom(pendingSwipe);

								final int endX = toLeft ? -swipeThreshold : swipeThreshold;
								final View deleteButtonView = activeSwipe.deleteButton;

								animateView(activeSwipe.content)
																.translationX(endX)
																.setDuration(animationDuration)
																.setListener(new AnimatorListenerAdapter() {
																	@Override
																	public void onAnimationEnd(Animator animation) {
																		deleteButtonView.setVisibility(View.VISIBLE);
																	}
																});
								ChatListFragment.SlideDeleteListener onClick = new ChatListFragment.SlideDeleteListener(ChatListFragment.this, activeSwipe.row, swipePosition);
								activeSwipe.deleteButton.setOnClickListener(onClick);
								activeSwipe.deleteButton.setClickable(true);
								activeSwipe.deleteButton.setOnTouchListener(onClick);
								animateView(activeSwipe.deleteButton)
																.alpha(1)
																.setDuration(animationDuration)
																.setListener(null);


							} else {
								// Any other outcome slides the pending row back and clears the
								// active state.
								closeSwipeState(pendingSwipe, true);
								activeSwipe.reset();
							}

						} else if (pendingSwipe != null) {
							// animate closing
							closeSwipeState(pendingSwipe, true);
						}
					}

					// Runs for every gesture that started on a chat row: the tracker is recycled
					// and both swiping flags are reset, so the next down event starts fresh.
					velocityTracker.recycle();
					velocityTracker = null;
					touchDownX = 0;
					touchDownY = 0;
					swipedView = null;
					pendingSwipe.reset();
					swipePosition = ListView.INVALID_POSITION;
					swiping = false;
					ChatListFragment.this.swiping = false;
					if (consumeTouch) {
						consumeTouch = false;
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				BelranixLog2.logVerbose(logTag, "ACTION CANCEL");
				// A cancelled horizontal swipe slides the row back and leaves swipe mode; the
				// tracker is kept until an up event.
				if (swiping) {

					closeSwipeState(pendingSwipe, true);
					swiping = false;
				}
				break;
			}

			return false;

		}

	}

	/**
	 * Both action items open their confirmation dialog and end the mode. Mark-all-read is removed
	 * from the menu when nothing is unread, and ending the mode restores the theme and normal row
	 * behaviour.
	 */
	private class ActionModeCallback implements ActionMode.Callback {

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			if (item.getItemId() == com.flurv.android.R.id.menu_delete_all) {
				onCreateDialog2(CONFIRM_DELETE_DIALOG, context).show();
			} else if (item.getItemId() == com.flurv.android.R.id.menu_mark_all_read) {
				onCreateDialog2(CONFIRM_MARK_READ_DIALOG, context).show();
			}

			mode.finish();

			return true;
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			context.getMenuInflater().inflate(com.flurv.android.R.menu.messages_action_mode, menu);
			if (BaseMessagesCache.getInstance().getUnreadCount() == 0)
				menu.removeItem(com.flurv.android.R.id.menu_mark_all_read);
			return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			context.setTheme(com.flurv.android.R.style.Theme_Hearts);
			inActionMode = false;
			chatAdapter.notifyDataSetChanged();
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return false;
		}

	}

}
