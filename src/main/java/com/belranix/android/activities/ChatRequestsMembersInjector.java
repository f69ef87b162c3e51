/*
 * Dagger member-injection helper that sets the chatRequestsViewModel field of a ChatRequests
 * instance from the given view model.
 */
package com.belranix.android.activities;

import dagger.MembersInjector;

public abstract class ChatRequestsMembersInjector implements MembersInjector<ChatRequests> {
  public static void injectChatRequestsViewModel(ChatRequests instance, ChatRequestsViewModel chatRequestsViewModel) {
    instance.chatRequestsViewModel = chatRequestsViewModel;
  }
}
