/*
 * Hosts a user profile built by ProfileFeature, and adds a popup feature and an ad feature next to
 * it. The activity's content view is the profile feature's main view. When gifts are sent, the
 * profile's gift list is refreshed.
 */
package com.belranix.android.activities;

import android.os.Bundle;

import com.belranix.android.R;
import com.belranix.android.activityfeatures.profile.ProfileFeature;
import com.belranix.android.activityfeatures.DefaultActivityFeature;
import com.belranix.android.activityfeatures.adwhirl.AdwhirlManager;
import com.belranix.android.activityfeatures.popups.PopupFeature;
import com.belranix.android.connector.Gift;
import com.belranix.android.services.UserService;

import java.util.List;

import unnamed.GiftSender;

public class ProfileActivity extends GenericActivityWithFeatures implements GiftSender.Listener {

	ProfileFeature profileFeature   = new ProfileFeature(this);

	/**
	 * Returns -1 when the profile feature is absent.
	 */
	public long getProfileId() {
		if (profileFeature != null) {
			return profileFeature.getProfileId();
		} else {
			return -1;
		}
	}

	@Override
	public void onGiftsSent(List<Gift> giftsSent) {
		profileFeature.refreshGifts();
	}

	@Override
	public void onCreateContent(Bundle bundle) {
		super.onCreateContent(bundle);		
		setContentView(profileFeature.getMainView());
	}

	@Override
	public void initFeatures() {
		super.initFeatures();
		// The profile feature is added to the feature list and then attached to this activity.
		features.add(profileFeature);
		features.add(new PopupFeature());
		features.add(AdwhirlManager.create(this, UserService.getCurrentUser() , -1));
		
		profileFeature.attach(this);
		registerFeature(new DefaultActivityFeature());
	}

	@Override
	protected void onResume() {
		// The ad manager is set up before super.onResume, so the ad layout is in place before the
		// resume steps of the parent class run.
		AdwhirlManager.get(this).setNotMovableAboveViews(profileFeature.getMainView());
		AdwhirlManager.get(this).updateFeature(this, R.id.profile_listview_main_holder, -1);
		
		super.onResume();
		
		// Checked after resuming; the name suggests it restarts the app when no user is logged in.
		restartAppIfNotLoggedIn();
	}
	
	public ProfileFeature getProfileFeature(){
		return this.profileFeature;
	}

}
