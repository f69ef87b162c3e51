/*
 * A single callback that receives a User once one has been retrieved.
 */
package com.belranix.android.asynctasks;

import com.belranix.android.connector.User;

public interface IUserRetriever {
	public void onUserRetrieved(User user);
}
