/*
 * Fetches potential-match users off the main thread and hands them to PotentialMatchesCache and a
 * Listener. onPreExecute can first clear the cache, and doInBackground queries the interested
 * service only when connected. onPostExecute adds the result to the cache, marks the cache empty
 * for an empty list, and always gives the listener a non-null list.
 */
package com.belranix.android.activities.swipepagers;

import com.belranix.android.connector.User;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.utils.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConnectivityChecker;
import unnamed.PotentialMatchesCache;

public class GetPotentialMatches extends AsyncTask<Long, Void, List<User>> {

	private Listener listener;
	/**
	 * When true, onPreExecute empties the cache before the fetch starts.
	 */
	private boolean clearCacheOnStart = false;

	public GetPotentialMatches(Listener listener) {
		this.listener = listener;
	}

	@Override
	protected List<User> doInBackground(Long... params) {
		// Expects at least two arguments; the second is the gender, narrowed from long to int.
		int gender = params[1].intValue();
		
		List<User> currentMatches = null;
		// When offline, no request is made and null is returned.
		if (ConnectivityChecker.isConnected()) {
			currentMatches = DependencyRegistry.getInstance().getInterestedService().getUsers(gender);
			if (currentMatches != null) {
				PotentialMatchesCache.getInstance().addUsers(new ArrayList<User>(currentMatches));
			}
		}		
		return currentMatches;
	}

	@Override
	protected void onPostExecute(List<User> result) {
		// A null result, from being offline or from the service, reaches the listener as an empty
		// list and leaves the cache's empty mark untouched.
		if (result != null) {
			PotentialMatchesCache.getInstance().addUsers(result);
			if (result.isEmpty()) {
				PotentialMatchesCache.getInstance().markEmpty();
			}
			if (listener != null) {
				listener.onPotentialMatches(result);
			}
		} else {
			if (listener != null) {
				listener.onPotentialMatches(new ArrayList<User>());
			}
		}
	}

	@Override protected void onPreExecute() {
		if (clearCacheOnStart) {
			PotentialMatchesCache.getInstance().clearCache();
		}
	}

	public interface Listener {
		public void onPotentialMatches(List<User> users);
	}

}
