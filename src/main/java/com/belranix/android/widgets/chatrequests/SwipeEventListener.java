/*
 * Callback contract for a swipeable chat-request view: accept, deny and no-more events each carry
 * the request's long id, while a page change reports only an int position.
 */
package com.belranix.android.widgets.chatrequests;

public interface SwipeEventListener {
    public void onAccept(long chatRequestId);

    public void onDeny(long chatRequestId);

    public void onNoMore(long chatRequestId);

    public void onPageChanged(int position);
}
