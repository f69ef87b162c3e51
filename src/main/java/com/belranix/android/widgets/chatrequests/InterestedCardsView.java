/*
 * Shows users from the InterestedStore singleton as two stacked swipe cards. The two cards swap
 * roles after each answer, so only two views are ever needed. A swipe away rejects the front user
 * on a background thread and moves on at once. A swipe in first asks the interested service; if
 * the answer is yes, it opens a chat, and in either case it then removes the user. Whenever the
 * store holds fewer than five users and has not reached its end, a PotentialMatchesTask fetches
 * more, anchored on the last stored user. Results are handled on the main thread, and after
 * onDestroy disposes the subscriptions they are ignored.
 */
package com.belranix.android.widgets.chatrequests;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belranix.android.R;
import com.belranix.android.connector.User;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.widgets.swipeviews.SwipeView;

import java.util.List;

import unnamed.ActionButtonsController;
import unnamed.AnalyticsMessages;
import unnamed.AppUtils;
import unnamed.CacheHolder;
import unnamed.CardActionListener;
import unnamed.DefaultDialogStrings;
import unnamed.DialogHostActivity;
import unnamed.DialogStrings;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.EmptyStateController;
import unnamed.InterestedStore;
import unnamed.MatchLoadingPresenter;
import unnamed.PageScrollListener;
import unnamed.PositionListener;
import unnamed.PotentialMatchesTask;
import unnamed.BelranixLog2;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class InterestedCardsView extends DialogHostActivity implements CardActionListener, PagerControllerListener, SwipeView.SwipeListener, PageScrollListener {
   private ProfileSwipeView frontProfileView;
   private ViewGroup rootView;
   private ActionButtonsController actionButtons;
   private EmptyStateController emptyStateView;
   private MatchLoadingPresenter loadingIndicator;
   private ProfileSwipeView backProfileView;
   /**
    * Resting alpha and scale of the back card; dragging and animateCardIn raise them to 1.
    */
   private float minAlpha = 0.1F;
   private float minScale = 0.9F;
   /**
    * Prevents overlapping fetches: set when a task starts and cleared only when its result
    * arrives.
    */
   private boolean isFetching = false;
   /**
    * User on the front card; -1 until refreshCards has shown one. Swipe handlers act on this id,
    * not on the swiped view.
    */
   private long currentUserId = -1L;
   /**
    * Holds the isInterested subscriptions; onDestroy disposes it, and onPotentialMatchesReceived
    * checks it to ignore late results.
    */
   private CompositeDisposable disposables = new CompositeDisposable();
   private PositionListener positionListener;
   private DialogStrings dialogContentProvider;

   private void acceptUser(SwipeView view, long userId) {
      // Runs from doOnSuccess, before onInterestedResult removes the user, so the store still
      // holds the id when this check runs.
      if (InterestedStore.getInstance().contains(userId)) {
         new Thread(() -> trackAccept(userId)).start();
         AppUtils.openChat(view.getContext(), userId);
      }
   }

   private void animateCardIn(int speedAnimMillis) {
      // Grows the back card from its resting values to full opacity and size over the given
      // duration.
      this.backProfileView.animate().setDuration((long)speedAnimMillis).alpha(1.0F);
      this.backProfileView.animate().setDuration((long)speedAnimMillis).scaleX(1.0F);
      this.backProfileView.animate().setDuration((long)speedAnimMillis).scaleY(1.0F);
   }

   private void configureCard(ProfileSwipeView cardView) {
      cardView.setType(ProfileSwipeView.Type.INTERESTED_HORIZONTAL);
      cardView.setDefaultDecorativeAnimations(false);
      cardView.setImageRadiusBottom(false);
      cardView.setSideFloatEnabled(true);
      cardView.initializeProfileFields();
      cardView.setSwipedListener(this);
      cardView.setSwipeUpDownListener(this);
      cardView.updateVertical(false);
      cardView.setDialogContentProvider(this.dialogContentProvider);
      // The decorative animations scale a card down to minScale and rotate it up to 30 degrees.
      cardView.addDecorativeAnimation("scaleX", 1.0F, this.minScale);
      cardView.addDecorativeAnimation("scaleY", 1.0F, this.minScale);
      cardView.addDecorativeAnimation("rotation", 0.0F, 30.0F);
      // Cards start transparent; refreshCards sets them opaque once there are users to show.
      cardView.setAlpha(0.0F);
      cardView.setAlpha(0.0F);
   }

   private static void trackAccept(long userId) {
      CacheHolder.getInstance().logEvent("Interested - Accept", "id", "" + userId);
   }

   /**
    * The matches list is not read here. refreshCards rebuilds the cards from InterestedStore, once
    * no card shows a stored user: a page that comes while one does leaves the cards be, as a
    * rebuild would put back a card flying away after a tap and lose that answer.
    */
   private void onPotentialMatchesReceived(List matches) {
      // After releaseResources has disposed the subscriptions, a task result arriving late touches
      // no views.
      if (this.disposables.isDisposed()) {
         return;
      }
      this.isFetching = false;
      this.hideLoading();
      this.actionButtons.onContentLoaded();
      BelranixLog2.logVerbose("skoutinterested", "onPotentialMatchesReceived");
      if (!InterestedStore.getInstance().contains(this.currentUserId)) {
         this.refreshCards();
      }
   }

   private void hideLoading() {
      this.loadingIndicator.hideLoading();
   }

   private static void rejectUser(long userId) {
      DependencyRegistry.getInstance().getInterestedService().reject(userId);
      CacheHolder.getInstance().logEvent("Interested - Reject", "id", "" + userId);
   }

   private void onInterestedChecked(SwipeView view, long userId, Boolean isInterested) {
      // Only a positive answer opens a chat; removal happens afterwards in onInterestedResult.
      if (isInterested) {
         this.acceptUser(view, userId);
      }
   }

   private static void logInterestedError(Throwable error) {
      BelranixLog2.error("skoutinterested", "Encountered an error calling isInterested: " + error.getLocalizedMessage());
   }

   /**
    * The answer is ignored here; the user is removed whether interested or not. On an error only
    * the log runs, so this is not reached.
    */
   private void onInterestedResult(long userId, Boolean interested) {
      this.onUserHandled(userId);
   }

   private void onUserHandled(long userId) {
      // The user must leave the store before refreshCards reads it, or the same user would be
      // shown again.
      this.removeUser(userId);
      this.refreshCards();
      this.animateCardIn(SwipeView.FAST_ANIM);
   }

   private void removeUser(long userId) {
      // Index 0 is reported because the front card always shows the first stored user.
      if (userId != -1L) {
         InterestedStore.getInstance().remove(userId);
         if (this.positionListener != null) {
            this.positionListener.onItemRemoved(0);
         }

      }
   }

   private void releaseResources() {
      this.disposables.dispose();
      if (this.actionButtons != null) {
         this.actionButtons.release();
      }

   }

   private void resetCard(ProfileSwipeView cardView) {
      cardView.reset(0);
      cardView.setVisibility(View.VISIBLE);
   }

   private void trackCardShown(long userId) {
      AnalyticsMessages.sendToUser("interested.card.user.show", userId);
      CacheHolder.getInstance().logEvent("Interested - Card Shown");
   }

   private void showLoading() {
      this.loadingIndicator.showLoading();
   }

   // Fades and scales the back card up as the front card is dragged away.
   private void updateDragProgress(float v) {
      // Example: v = 0.5 gives alpha 0.1 + 0.9 × 0.5 = 0.55 and scale 0.9 + 0.1 × 0.5 = 0.95; any
      // v of 1 or more gives full values.
      this.backProfileView.setAlpha(v < 1.0F ? this.minAlpha + (1.0F - this.minAlpha) * v : 1.0F);
      this.backProfileView.setScaleX(v < 1.0F ? this.minScale + (1.0F - this.minScale) * v : 1.0F);
      this.backProfileView.setScaleY(v < 1.0F ? this.minScale + (1.0F - this.minScale) * v : 1.0F);
   }

   private void refreshCards() {
      // An empty store hides the buttons and shows the empty state instead of any card; users
      // back in the store hide it again.
      if (InterestedStore.getInstance().getAll().size() == 0) {
         this.actionButtons.hideButtons();
         if (this.emptyStateView != null) {
            this.emptyStateView.show();
            this.emptyStateView.refresh();
         }
      } else {
         // Stops an unfinished animateCardIn on the card about to become the front, so it does not
         // keep changing the alpha and scale set below.
         this.backProfileView.animate().cancel();
         // swap front and back cards
         ProfileSwipeView temp = this.backProfileView;
         this.backProfileView = this.frontProfileView;
         this.frontProfileView = temp;
         // The new front card must also be on top in drawing order, not only in the field.
         temp.bringToFront();
         this.actionButtons.showButtons();
         if (this.emptyStateView != null) {
            this.emptyStateView.refresh();
         }
         this.frontProfileView.setSwipingEnabled(true);
         this.backProfileView.setSwipingEnabled(false);
         this.frontProfileView.setAlpha(1.0F);
         this.backProfileView.setAlpha(1.0F);
         // Both cards are made visible again here, so a back card hidden when one user remained
         // comes back once there are more.
         this.resetCard(this.frontProfileView);
         this.resetCard(this.backProfileView);
         this.backProfileView.setScaleX(this.minScale);
         this.backProfileView.setScaleY(this.minScale);
         this.frontProfileView.setScaleY(1.0F);
         this.frontProfileView.setScaleX(1.0F);
         List<User> users = InterestedStore.getInstance().getAll();
         this.frontProfileView.setUser(users.get(0));
         this.trackCardShown(this.currentUserId = users.get(0).getId());
         if (users.size() > 1) {
            this.backProfileView.setUser(users.get(1));
         } else {
            // With one user left, the back card is hidden rather than showing stale content.
            this.backProfileView.setVisibility(View.INVISIBLE);
         }

         // Fetches more users once fewer than five remain, anchored on the last stored user's id,
         // or -1 when getUserAt returns null.
         if (!InterestedStore.getInstance().hasReachedEnd() && InterestedStore.getInstance().getCount() < 5 && !this.isFetching) {
            User nextMatch = InterestedStore.getInstance().getUserAt(InterestedStore.getInstance().getCount() - 1);
            this.fetchPotentialMatches(nextMatch != null ? nextMatch.getId() : -1L);
         }

         this.frontProfileView.setIsCentralPage(true);
         this.backProfileView.setIsCentralPage(false);
      }

   }

   @Override
   public void onPageChanged(int page) {
      this.actionButtons.onPageChanged(page);
   }

   @Override
   public void onPageScrolled(float v, int scrollState) {
      this.actionButtons.onPageScrolled(v, scrollState);
      this.updateDragProgress(v);
   }

   protected void fetchPotentialMatches(long userId) {
      // Blocks further fetches from refreshCards until onPotentialMatchesReceived clears the flag.
      // The task receives the anchor id and 20.
      this.isFetching = true;
      InterestedCardsView self = this;
      (new PotentialMatchesTask(match -> self.onPotentialMatchesReceived(match))).execute(new Long[]{userId, 20L});
   }

   public View findViewById(int id) {
      // Lookups go through the inflated root, so they work only after onCreate has inflated it.
      return this.rootView.findViewById(id);
   }

   public View getView() {
      return this.rootView;
   }

   @Override
   public void handleAcceptClick() {
      this.actionButtons.setDragging(false);
      this.frontProfileView.swipeIn(true);
   }

   @Override
   public void handleDenyClick() {
      this.frontProfileView.swipeAway(true);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data, Context hostActivity) {
      // Only this request code with an OK result dismisses the front card.
      if (requestCode == 18382 && resultCode == Activity.RESULT_OK) {
         this.frontProfileView.swipeAway(false);
      }

   }

   @Override
   public void onCreate(Context context, Bundle savedInstanceState) {
      super.onCreate(context, savedInstanceState);
      this.rootView = (ViewGroup)((Activity)context).getLayoutInflater().inflate(R.layout.interested_horizontal, (ViewGroup)null);
      // profile_view_2 starts as the front card and profile_view_1 as the back card.
      this.frontProfileView = (ProfileSwipeView)this.findViewById(R.id.profile_view_2);
      this.backProfileView = (ProfileSwipeView)this.findViewById(R.id.profile_view_1);
      this.dialogContentProvider = new DefaultDialogStrings();
      this.configureCard(this.frontProfileView);
      this.configureCard(this.backProfileView);
      this.frontProfileView.setSwipingEnabled(true);
      ViewGroup actionBar = (ViewGroup)this.findViewById(R.id.chat_requests_button_holder);
      actionBar.setVisibility(View.VISIBLE);
      this.loadingIndicator = new MatchLoadingPresenter(this.rootView);
      this.loadingIndicator.initialize();
      this.emptyStateView = new EmptyStateController(context, this.rootView);
      this.actionButtons = new ActionButtonsController(actionBar, this);
      this.actionButtons.initialize();
      // Buttons stay hidden until content is loaded and refreshCards finds users.
      this.actionButtons.hideButtons();
      // The first screen waits for a fetch under the same condition refreshCards uses; otherwise
      // the stored users are shown at once.
      if (!InterestedStore.getInstance().hasReachedEnd() && InterestedStore.getInstance().getCount() < 5) {
         User nextMatch = InterestedStore.getInstance().getUserAt(InterestedStore.getInstance().getCount() - 1);
         this.showLoading();
         this.fetchPotentialMatches(nextMatch != null ? nextMatch.getId() : -1L);
      } else {
         this.actionButtons.onContentLoaded();
         this.refreshCards();
      }

   }

   @Override
   public void onDestroy(Context context) {
      // Disposing first stops pending isInterested results from reaching this view.
      this.releaseResources();
      super.onDestroy(context);
   }

   @Override
   public void onPageSelected(ProfileSwipeView v) {
   }

   @Override
   public void onPause(Context context) {
   }

   @Override
   public void onResume(Context context) {
   }

   @Override
   public void onStart(Context context) {
   }

   @Override
   public void onStop(Context context) {
   }

   @Override
   public void onSwipedAway(SwipeView view) {
      long userId = this.currentUserId;
      (new Thread(() -> rejectUser(userId))).start();
      this.onUserHandled(userId);
   }

   @Override
   public void onSwipedIn(SwipeView view) {
      long userId = this.currentUserId;
      // The card advances only when the service answers, and the answer is observed on the main
      // thread because it touches views. The subscription is kept so onDestroy can cancel it.
      Disposable interestedMonitor = DependencyRegistry.getInstance().getInterestedService().isInterested(userId).observeOn(AndroidSchedulers.mainThread()).doOnSuccess((interested) -> this.onInterestedChecked(view, userId, interested)).doOnError((t) -> logInterestedError(t)).subscribe((interested) -> this.onInterestedResult(userId, interested), (t) -> { });
      this.disposables.add(interestedMonitor);
   }

   @Override
   public void onSwipeStarted(SwipeView swipeView) {
      this.actionButtons.setDragging(true);
      // A drag marks the buttons as dragging and passes false to both updateButtons flags.
      this.actionButtons.updateButtons(false, false);
   }

   @Override
   public void onWindowFocusChanged(boolean hasFocus, Context parentActivity) {
   }

   /**
    * Optional; told index 0 each time a user is removed.
    */
   public void setPositionListener(PositionListener listener) {
      this.positionListener = listener;
   }
}
