/*
 * Holds a User and that user's Picture list for a profile gallery. setUserWithNoRefresh sets the
 * user, and setPicturesLoaded takes a fully-loaded flag with a count.
 */
package com.belranix.android.activityfeatures.profile.gallery;

import com.belranix.android.connector.Picture;
import com.belranix.android.connector.User;

import java.util.List;

public interface IProfileGallery {

	public void setUserWithNoRefresh(User user);

	public User getUser();

	public void setPictures(List<Picture> pictures);

	public void setPicturesLoaded(boolean fullyLoaded, int count);

	public List<Picture> getPictures();

	public int getCount();
}
