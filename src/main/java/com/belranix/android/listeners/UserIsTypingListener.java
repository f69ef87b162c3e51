/*
 * Paired callbacks marking the moment a user starts typing and stops typing.
 */
package com.belranix.android.listeners;

public interface UserIsTypingListener {
  public void onUserStartedTyping();
  public void onUserStoppedTyping();
}
