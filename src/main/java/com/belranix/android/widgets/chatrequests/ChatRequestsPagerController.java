/*
 * Runs a ViewPager of chat-request cards. When a card is swiped in or away, it reports accept or
 * deny for the user id in the card's tag, slides the neighbouring cards into the gap, deletes the
 * card from the adapter and re-attaches the adapter. isIdle, isScrolling and refreshPending work
 * together so that a refresh from the ItemStore never runs during a removal or a scroll. A
 * deferred refresh runs when the removal finishes or the pager settles. A refresh reloads the
 * adapter from the store and keeps the same user selected by looking up that user's new index.
 * Page selections are posted to the view queue and then forwarded to the callback and the adapter.
 */
package com.belranix.android.widgets.chatrequests;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.belranix.android.connector.Constants;
import com.belranix.android.connector.User;
import com.belranix.android.utils.caches.UsersCache;
import com.belranix.android.widgets.swipeviews.SwipeView;

import unnamed.ItemStore;
import unnamed.PositionListener;
import unnamed.PromptCallback;
import unnamed.BelranixLog2;

public class ChatRequestsPagerController implements SwipeView.SwipeListener, ViewPager.OnPageChangeListener, PagerControllerListener {
   private ViewPager viewPager;
   private ProfilePagerAdapter adapter;
   private PromptCallback callback;
   ItemStore userList;
   Context context;
   /**
    * Goes false when a swipe arrives and back to true once that card is deleted, or at once when
    * the last card is reported through onNoMore; requestRefresh defers while it is false.
    */
   private boolean isIdle = true;
   /**
    * Set when a refresh is asked for while busy; whichever of deleteAndUnlock or the scroll-idle
    * handler clears it first runs the refresh, so a deferred refresh runs once.
    */
   private boolean refreshPending = false;
   /**
    * True for every pager scroll state except idle.
    */
   private boolean isScrolling = false;
   private String logTag = "skoutchatrequests";
   private PositionListener positionListener;
   /**
    * Only its absolute value is used: it is subtracted from the pager width to get the slide
    * distance in animateRemoval.
    */
   private int cardOffset;

   public ChatRequestsPagerController(Context context, ViewPager viewPager, ProfilePagerAdapter adapter, PromptCallback promptCallback, ItemStore userList) {
      this.context = context;
      this.viewPager = viewPager;
      this.adapter = adapter;
      this.callback = promptCallback;
      this.userList = userList;
      this.viewPager.setOnPageChangeListener(this);
      adapter.setPagerControllerListener(this);
   }

   /**
    * Static accessor so the Runnable posted by notifyPageSelected can read the tag.
    */
   static String getLogTag(ChatRequestsPagerController controller) {
      return controller.logTag;
   }

   private void deleteUser(int position) {
      // Positions outside the adapter are ignored. Example: with 3 cards, deleting position 2
      // leaves 2 cards, so the position is clamped to 1 before refreshing.
      if (position < this.adapter.getCount() && position >= 0) {
         BelranixLog2.logVerbose(this.logTag, "deleting " + position);
         this.adapter.deleteUser(position);
         if (position >= this.adapter.getCount()) {
            position = this.adapter.getCount() - 1;
         }

         this.refreshAdapter(position, false);
      }

   }

   /**
    * Index in the ItemStore, not the adapter; refreshAdapter calls this right after reloading the
    * adapter from the store, so the two match.
    */
   private int findPositionForUser(long userId) {
      return this.userList.findIndex(userId);
   }

   private void deleteAndUnlock(int position) {
      this.deleteUser(position);
      // Unlocks only after deletion. A refresh requested meanwhile runs now, unless the pager is
      // scrolling, in which case it stays pending until the pager next reports idle.
      boolean needsRefresh = false;
      synchronized(this) {
         this.isIdle = true;
         if (this.refreshPending && !this.isScrolling) {
            this.refreshPending = false;
            needsRefresh = true;
         }
      }

      if (needsRefresh) {
         this.refreshAdapter(this.viewPager.getCurrentItem(), true);
      }
   }

   // Slides the neighbouring cards into the gap left by the removed card, then runs onDone.
   private void animateRemoval(final int position, final Runnable onDone, final int direction, boolean isForward) {
      // Example: removing card 1 of 4 moves cards 2 and 3; removing card 3 of 4 (the last) moves
      // cards 2 and 1.
      int nextView = isForward ? position + 1 : position - 1;
      int postNextView = isForward ? position + 2 : position - 2;
      final SwipeView view = this.adapter.getViewFor(nextView);
      // Example: a 1080 px pager with an offset of -120 slides the cards 960 px.
      final int translationAmount = this.viewPager.getWidth() - Math.abs(this.cardOffset);
      if (view != null) {
         BelranixLog2.logVerbose("skouttest", "onDelete! : " + nextView);
         view.move(0.0F, (float)(translationAmount * direction), new Runnable() {
            public void run() {
               // onDone is reached only through this callback, 30 ms after the neighbour finishes
               // moving, so the deletion waits for the animation.
               view.postDelayed(onDone, 30L);
            }
         });
      }

      ProfileSwipeView otherView = this.adapter.getViewFor(postNextView);
      if (otherView != null) {
         // The second neighbour moves from wherever it currently sits and needs no completion
         // callback.
         otherView.move(otherView.getTranslationX(), (float)(translationAmount * direction), (Runnable)null);
      }

   }

   private void handleSwipeResult(final int position) {
      // The only remaining card is neither animated nor deleted here; the callback is told there
      // are no more cards and the controller unlocks at once.
      if (position == 0 && this.adapter.getCount() == 1) {
         this.callback.onNoMore(position);
         this.isIdle = true;
      } else {
         ChatRequestsPagerController self = this;
         // Direction -1 with backward neighbours when the last card is removed; otherwise +1 with
         // the cards after it. The listener is told straight away, before the animation ends.
         this.animateRemoval(position, () -> self.deleteAndUnlock(position), position == this.adapter.getCount() - 1 ? -1 : 1, position != this.adapter.getCount() - 1);
         if (this.positionListener != null) {
            this.positionListener.onItemRemoved(position);
         }

      }
   }

   /**
    * Detaching and re-attaching the adapter makes the pager rebuild its pages. With fromCache, the
    * adapter is first reloaded from the ItemStore and the position is remapped to the same user.
    */
   private void refreshAdapter(int position, boolean fromCache) {
      BelranixLog2.logVerbose(this.logTag, "updateAdapter: " + position + " refresh from cache: " + fromCache);
      int newPosition;
      if (fromCache) {
         BelranixLog2.logVerbose(this.logTag, "updateAdapter: get from cache");
         // The id is read before the adapter is detached and cleared, so it identifies the card
         // shown at that position.
         long ID = this.getUserIdAt(position);
         this.viewPager.setAdapter(null);
         if (Constants.DEBUG_LOG) {
            User u = UsersCache.get().getUser(ID);
            BelranixLog2.logVerbose(this.logTag, "current user id : " + ID + " " + (u != null ? u.getFirstName() : "Null"));
         }

         this.adapter.clear();
         this.adapter.addAll(this.userList.getAll());
         // -1 means no view existed at that position, so the old index is kept.
         if (ID != -1L) {
            newPosition = this.findPositionForUser(ID);
            BelranixLog2.logVerbose("skoutchatrequests", "finding new position: " + newPosition);
         } else {
            newPosition = position;
         }
      } else {
         this.viewPager.setAdapter(null);
         newPosition = position;
      }

      BelranixLog2.logVerbose("skoutchatrequests", "updateAdapter: " + newPosition + " old: " + position);
      this.viewPager.setAdapter(this.adapter);
      // Only chat-request cards restore the pager position; other card types always report page 0
      // as selected.
      if (this.adapter.getProfileViewType() == ProfileSwipeView.Type.CHAT_REQUESTS) {
         this.viewPager.setCurrentItem(newPosition, false);
         this.notifyPageSelected(newPosition);
      } else {
         this.notifyPageSelected(0);
      }

   }

   @Override
   public void onSwipedIn(SwipeView swipeView) {
      BelranixLog2.logVerbose(this.logTag, "onSwipedIn");
      this.isIdle = false;
      int position = this.adapter.getPositionFor(swipeView);
      long userID;
      try {
         // A null or non-Long tag throws during the cast and unboxing, which is caught here. The
         // card is then still removed, but accept is reported only for positive ids.
         userID = (Long)swipeView.getTag();
      } catch (Exception e) {
         e.printStackTrace();
         userID = -1L;
      }

      if (userID > 0L) {
         this.callback.onAccept(userID);
      }

      this.handleSwipeResult(position);
   }

   @Override
   public void onSwipedAway(SwipeView swipeView) {
      this.isIdle = false;
      int position = this.adapter.getPositionFor(swipeView);
      long userID;
      try {
         userID = (Long)swipeView.getTag();
      } catch (Exception e) {
         e.printStackTrace();
         userID = -1L;
      }

      if (userID > 0L) {
         this.callback.onDeny(userID);
      }

      this.handleSwipeResult(position);
   }

   @Override
   public void onPageScrolled(int i, float v, int i2) {
   }

   @Override
   public void onPageScrollStateChanged(int i) {
      // 0 is ViewPager.SCROLL_STATE_IDLE; dragging and settling both count as scrolling. A pending
      // refresh runs here without checking isIdle.
      if (i == 0) {
         boolean needsRefresh = false;
         synchronized(this) {
            this.isScrolling = false;
            if (this.refreshPending) {
               this.refreshPending = false;
               needsRefresh = true;
            }
         }

         if (needsRefresh) {
            this.refreshAdapter(this.viewPager.getCurrentItem(), true);
         }
      } else {
         synchronized(this) {
            this.isScrolling = true;
         }
      }

      BelranixLog2.logVerbose("skoutchatrequests", "scroll: " + i + " scrolling: " + this.isScrolling);
   }

   @Override
   public void onPageSelected(int position) {
      if (this.callback != null) {
         this.callback.onPageChanged(position);
      }

      // Tells the adapter which page is now central.
      this.adapter.selectCentralPage(position);
   }

   @Override
   public void onSwipeStarted(SwipeView swipedView) {
   }

   public void notifyPageSelected(final int position) {
      // Posted so the selection runs on the UI thread after the current work, for example after
      // refreshAdapter's setAdapter and setCurrentItem have returned.
      this.viewPager.post(new Runnable() {
         public void run() {
            BelranixLog2.logVerbose(ChatRequestsPagerController.getLogTag(ChatRequestsPagerController.this), "doAfterAdapterChange " + position);
            ChatRequestsPagerController.this.onPageSelected(position);
         }
      });
   }

   public long getUserIdAt(int position) {
      ProfileSwipeView view = this.adapter.getViewFor(position);
      // -1 when the pager has no view for that position.
      return view != null ? view.getUserId() : -1L;
   }

   public boolean isIdle() {
      return this.isIdle;
   }

   public void requestRefresh() {
      boolean refreshLater;
      synchronized(this) {
         // A refresh is deferred while the pager scrolls or a removal is in progress. It is
         // recorded in refreshPending and not dropped.
         refreshLater = this.isScrolling || !this.isIdle;
         if (refreshLater) {
            BelranixLog2.logVerbose(this.logTag, "refresh later...");
            this.refreshPending = true;
         }
      }

      if (!refreshLater) {
         BelranixLog2.logVerbose(this.logTag, "refresh now");
         this.refreshAdapter(this.viewPager.getCurrentItem(), true);
         // After the synchronous refresh, setCurrentItem is called again on the current index.
         this.viewPager.setCurrentItem(this.viewPager.getCurrentItem());
      }

   }

   @Override
   public void onPageSelected(ProfileSwipeView profileView) {
      int currentItem = this.viewPager.getCurrentItem();
      int pager = this.adapter.getPositionFor(profileView);
      BelranixLog2.logVerbose("chatrequests", "current pos: " + currentItem + " desired pos: " + pager);
      if (pager > currentItem) {
         if (currentItem < this.adapter.getCount() - 1) {
            this.viewPager.setCurrentItem(currentItem + 1);
         }
      } else if (pager < currentItem && currentItem > 0) {
         this.viewPager.setCurrentItem(currentItem - 1);
      }

   }

   /**
    * Returns this so the call can be chained after construction.
    */
   public ChatRequestsPagerController setCardOffset(int cardOffset) {
      this.cardOffset = cardOffset;
      return this;
   }
}
