/*
 * Fills a user row's name, age badge, online indicator and location views. bindViews must supply
 * the views before bind, and every update skips a view that is null. bind truncates or replaces
 * the name, then updates the online indicator and the location. The location shows either an @ id,
 * in subclasses that enable it, or a location text gated by a settings flag and the teen status of
 * both users.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.android.R;
import com.belranix.android.connector.User;
import com.belranix.android.emojitextview.EmojiTextView;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.MeasurementUtils;

/**
 * Holds the name, age badge, location and online views of a user item.
 */
public class UserItemViewHolder2 {
    /**
     * Spacing in dp, which the constructors convert to pixels for the gap between the plane icon
     * and the location text.
     */
    protected final int defaultSpacing = 3;
    // these are set in bindViews.
    protected EmojiTextView nameView;
    protected TextView badgeView;
    protected TextView locationView;
    protected View onlineIndicator;
    /**
     * -1 means names are shown in full, and any value from 0 up truncates them in bind.
     */
    private int maxNameLength= -1;
    
    protected int locationPadding ;

    public UserItemViewHolder2()
    {
    	locationPadding= AppUtils.dpToPx(defaultSpacing);
    }
    
    /**
     * A null user and an offline user both hide the indicator.
     */
    private void updateOnlineStatus(final User user) {
        if (onlineIndicator != null) {
            if (user == null) {
                onlineIndicator.setVisibility(View.GONE);
            } else if (user.isOnline()) {
                onlineIndicator.setVisibility(View.VISIBLE);
            } else {
                onlineIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the views this holder works on.
     */
    public void bindViews(EmojiTextView nameView, TextView badgeView, TextView locationView,
            ImageView onlineIndicator) {
        this.nameView = nameView;
        this.badgeView = badgeView;
        this.locationView = locationView;
        this.onlineIndicator = onlineIndicator;
    }

    protected void updateLocation(final User user) {
        if (user != null) {            
            // showsBelranixId() is false here, so the "@id" branch runs only in a subclass that
            // overrides it. That branch clears the icon and padding that location mode may have
            // left on the view.
            if (showsBelranixId()) {
	            String belranixId = user.getBelranixID();  
	            if(locationView != null ) {      		           
	            	if (StringUtils2.isEmpty(belranixId)) {
	            		locationView.setVisibility(View.GONE);
		            } else {
		            	locationView.setVisibility(View.VISIBLE);
		            	locationView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		            	locationView.setCompoundDrawablePadding(0);
		            	locationView.setText("@" + belranixId);
		            }
                }
            } else {
                // The location shows when the show-all setting is on, or when neither the current
                // user nor the shown user is a teen. With the setting off, a teen viewer sees no
                // locations and nobody sees a teen's location. With no current user, both flags
                // stay false and only the shown user's teen status counts.
                Boolean bShowAll = AppSettings2.getInstance().getSettings().isShowAllLocations(); 
                Boolean bCurrentTeen = false;
                Boolean bIsSelf = false;
                if(UserService.getCurrentUser() != null)
                {
                	bCurrentTeen = UserService.getCurrentUser().isTeen();
	            	// Marks the viewer's own profile, the only case that may show the extended
	            	// traveling location.
	            	if(UserService.getCurrentUser().getId() == user.getId())
	            		bIsSelf = true;
	            }
		        if(bShowAll || (!bCurrentTeen) && (!user.isTeen()))
		        {
		            String locationString = bIsSelf && user.isUserTraveling()
		            		? user.getTravelingLocationStringExtended()
		            		: MeasurementUtils.getLocationWithDistance(user);
		            
		            if (locationView != null) {
		                locationView.setText(locationString);
		                locationView.setVisibility(View.VISIBLE);
		                
		                // Traveling users get a plane icon, blue when online; otherwise the icon
		                // and padding are cleared so none stays from an earlier bind.
		                if(user.isUserTraveling())
		                {
		                	if(user.isOnline()) {
		                		Drawable drawable = BelranixApp.getAppContext().getResources()
										.getDrawable(R.drawable.passport_small_plane_icon_blue);
		                		locationView.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
										null, null);
		                		locationView.setCompoundDrawablePadding(locationPadding);
		                	} else {
								Drawable drawable = BelranixApp.getAppContext().getResources()
										.getDrawable(R.drawable.passport_small_plane_icon);
		                		locationView.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
										null, null);
		                		locationView.setCompoundDrawablePadding(locationPadding);
		                	}
		                } else {
		                	locationView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		                	locationView.setCompoundDrawablePadding(0);
		                }
		            }
	            } else if (locationView != null) {
	                locationView.setVisibility(View.GONE);
	            }
            }
        } else if (locationView != null) {
            locationView.setVisibility(View.GONE);
        }
    }

    protected boolean showsBelranixId() {
        return false;
    }

    protected void setNameAndBadge(String name, int age) {
        if (nameView != null)
        	nameView.setEmojiText(name);
        if (badgeView != null) {
            // Zero or negative ages hide the badge, so bind(null), which passes 0, hides it.
            if (age > 0) {
                badgeView.setText("" + age);
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the user's name, age badge, online status and location.
     */
    public void bind(User user) {
        if (user != null) {
        	String firstName = user.getFirstName();
        	// An empty first name is replaced with the app's "someone" string before truncation.
        	if (StringUtils2.isEmpty(firstName))
        		firstName = BelranixApp.getAppContext().getString(com.flurv.android.R.string.someone);
            setNameAndBadge(maxNameLength > -1 ? StringUtils2.truncate(firstName, maxNameLength) : firstName, user.getAge());
            updateOnlineStatus(user);
        } else {
            // A null user clears the name and hides the badge and the online indicator, and
            // updateLocation then hides the location too.
            setNameAndBadge("", 0);
            updateOnlineStatus(null);
        }
        updateLocation(user);        
    }
    
    /**
     * Same setup as the no-argument constructor, but it converts dp to pixels with the given
     * context.
     */
    public UserItemViewHolder2(Context context)
    {
    	locationPadding= AppUtils.dpToPx(defaultSpacing, context);
    }
}
