/*
 * Callbacks announcing that the chat history has changed, or that a refresh of it has begun.
 */
package com.belranix.android.listeners;

public interface ChatHistoryUpdatedListener {
  public void onChatHistoryUpdated();

  public void onRefreshInitiated();
}
