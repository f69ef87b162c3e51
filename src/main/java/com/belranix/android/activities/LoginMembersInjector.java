/*
 * Static setter that stores an AccountAuthenticator in a Login activity's accountAuthenticator
 * field, with no checks.
 */
package com.belranix.android.activities;

import com.belranix.android.account.authentication.AccountAuthenticator;

import dagger.MembersInjector;

public abstract class LoginMembersInjector implements MembersInjector<Login> {
    public static void injectAccountAuthenticator(
            Login instance, AccountAuthenticator accountAuthenticator) {
        instance.accountAuthenticator = accountAuthenticator;
    }
}
