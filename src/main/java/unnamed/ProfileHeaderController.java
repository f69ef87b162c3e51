/*
 * Keeps one swappable header view inside the profile header container and shows it only for users
 * who are neither meet-me users nor admins.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.flurv.android.R;
import com.belranix.android.activityfeatures.profile.components.ProfileInfo;
import com.belranix.android.connector.User;
import com.belranix.android.utils.caches.UsersCache;

public class ProfileHeaderController {

	private View headerView;
	private ViewGroup headerContainer;
	
	public ProfileHeaderController(View root) {
		headerContainer = (ViewGroup) root.findViewById(R.id.profile_header_container);
	}
	
	public void updateVisibility(User user) {
		if (user == null) {
			return;
		}
		
		boolean bIsMm = user.isMeetMeUser();
		// The admin lookup in the users cache is skipped for meet-me users.
		boolean bIsAdmin = !bIsMm && UsersCache.get().isAdminId(user.getId());
		if (bIsMm || bIsAdmin) {
			if (headerView != null) {
				headerView.setVisibility(View.GONE);	
			}
		} else {
			if (headerView != null) {
				headerView.setVisibility(View.VISIBLE);	
			}
		}
		
	}

	public void addProfileInfo(ProfileInfo profileInfo) {
		// Index 0 places the info view before every existing child, the header included.
		headerContainer.addView(profileInfo.getView(), 0);
	}

	public void setHeaderView(View v) {
		// Setting the same view again does nothing, so it is never added twice.
		if (headerView != v) {
			// The old header leaves whichever parent holds it; passing null only removes it.
			if (headerView != null && headerView.getParent() != null) {
				((ViewGroup)headerView.getParent()).removeView(headerView);
			}
			headerView = v;
			if (v != null) {
				headerContainer.addView(headerView);
			}
		}
	}
	
}
