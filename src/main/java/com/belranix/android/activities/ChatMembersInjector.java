/*
 * Dagger member-injection helper that stores a ChatViewModel in a Chat instance's viewModel field.
 */
package com.belranix.android.activities;

import dagger.MembersInjector;

public abstract class ChatMembersInjector implements MembersInjector<Chat> {
  public static void injectChatViewModel(Chat instance, ChatViewModel chatViewModel) {
    instance.viewModel = chatViewModel;
  }
}
