package unnamed;

import com.belranix.android.utils.socialaccounts.SocialAccountLoginManager;

/**
 * The registration screens' listener of a sign-up with a social account: it began, succeeded or
 * failed.
 */
public interface RegisterListener2 extends SocialAccountLoginManager.RegisterListener {
}
