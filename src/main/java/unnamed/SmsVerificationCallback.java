package unnamed;

import com.belranix.android.utils.socialaccounts.SocialAccountData;

/**
 * Told how a sign-in by SMS verification ended: verified (the account's data), or cancelled.
 */
public interface SmsVerificationCallback {

    void onSignInSuccess(SocialAccountData data);

    void onSignInCancelled();
}
