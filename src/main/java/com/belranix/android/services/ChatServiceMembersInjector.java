/*
 * Dagger-style injection helper that writes a given AccountAuthenticator into a ChatService.
 */
package com.belranix.android.services;

import com.belranix.android.account.authentication.AccountAuthenticator;

import dagger.MembersInjector;

public abstract class ChatServiceMembersInjector implements MembersInjector<ChatService> {
  public static void injectAccountAuthenticator(ChatService instance,
      AccountAuthenticator accountAuthenticator) {
    // The field is assigned directly, so it must stay non-private and non-final.
    instance.accountAuthenticator = accountAuthenticator;
  }
}
