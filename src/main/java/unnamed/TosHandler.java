package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.belranix.android.gdpr.TosChangedDialogFragment;
import com.belranix.android.utils.login.LoginManager;

/**
 * What follows from the terms of service: a user who must accept changed terms is shown them
 * (TosChangedDialogFragment); once accepted, the user is no longer asked; a user who declined them
 * (which deletes the account) is logged out.
 */
public final class TosHandler {

    private TosHandler() {
    }

    public static void onTosUpdateRequired(Activity activity) {
        if (activity instanceof FragmentActivity) {
            TosChangedDialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager());
        }
    }

    public static void onTosAccepted(Activity activity) {
        UserDisplayText.setTosUpdateRequired(CurrentUserHolder.getUserId(), false);
    }

    public static void onAccountDeleted(Activity activity) {
        UserDisplayText.setTosUpdateRequired(CurrentUserHolder.getUserId(), false);
        LoginManager.onLogout(activity);
    }
}
