/*
 * Declares the read and publish permission sets as shared constants and one method that runs a
 * Graph API request for an activity.
 */
package com.belranix.android.utils.facebook;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

public interface IFacebookManager {
    String[] readPermissions = new String[]{"public_profile", "email", "user_birthday"};
    String[] publishPermissions = new String[] {"publish_actions"};
    void executeAction(Activity activity, String graphPath, HttpMethod method, Bundle parameters, GraphRequest.Callback callback);
}
