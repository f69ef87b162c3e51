/*
 * Dagger member-injection helper that writes a supplied AccountAuthenticator straight into the
 * accountAuthenticator field of a ChangePassword instance.
 */
package com.belranix.android.activities;

import com.belranix.android.account.authentication.AccountAuthenticator;

import dagger.MembersInjector;

public abstract class ChangePasswordMembersInjector implements MembersInjector<ChangePassword> {
  public static void injectAccountAuthenticator(ChangePassword instance, AccountAuthenticator accountAuthenticator) {
    // The argument is stored as given, with no null check.
    instance.accountAuthenticator = accountAuthenticator;
  }
}
