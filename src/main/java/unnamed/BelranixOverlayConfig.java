/*
 * Lets the overlay library show overlays on a fragment or activity only when the matching
 * AppSettings2 switch is on and the user is logged in. The settings check runs first and
 * short-circuits the login check.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belranix.android.utils.login.LoginManager;

import io.wondrous.sns.overlays.OverlayConfig;

public class BelranixOverlayConfig implements OverlayConfig {

    @Override
    public boolean shouldShowForFragment(Fragment fragment) {
        return AppSettings2.getInstance().shouldShowOverlayOnFragments() && LoginManager.isLoggedIn();
    }

    @Override
    public boolean shouldShowForActivity(FragmentActivity activity) {
        return AppSettings2.getInstance().shouldShowOverlayOnActivities() && LoginManager.isLoggedIn();
    }
}
