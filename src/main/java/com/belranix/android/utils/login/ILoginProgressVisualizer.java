/*
 * Contract for showing and hiding progress while logging in or creating an account, as paired
 * calls.
 */
package com.belranix.android.utils.login;

public interface ILoginProgressVisualizer {
    void showLoggingInProgress();
    void hideLoggingInProgress();
    void showCreatingAccountInProgress();
    void hideCreatingAccountInProgress();
}
