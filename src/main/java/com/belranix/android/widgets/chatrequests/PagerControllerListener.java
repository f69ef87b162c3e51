package com.belranix.android.widgets.chatrequests;

/**
 * Told when a profile card asks to become the selected page, e.g. a tap on a side card of the
 * pager.
 */
public interface PagerControllerListener {
   void onPageSelected(ProfileSwipeView view);
}
