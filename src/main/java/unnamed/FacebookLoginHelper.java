/*
 * Wraps Facebook SDK login and Graph API calls. Each login registers its callback on a
 * CallbackManager owned by this helper, then starts LoginManager; the activity must pass its
 * results to handleActivityResult so that manager can deliver them to the callback. Permission and
 * session checks read the process-wide current AccessToken rather than anything stored here.
 * Status and photo posts build a parameter Bundle and send it as an asynchronous Graph POST
 * carrying the current token.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.belranix.android.connector.Constants;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FacebookLoginHelper implements FacebookPermissions {

  /**
   * Created once per helper; every login call registers with this same manager, and
   * handleActivityResult feeds it.
   */
  private CallbackManager callbackManager;
  private List readPermissions;

  public FacebookLoginHelper() {
    callbackManager = CallbackManager.Factory.create();
  }

  private void loginWithPermissions(Activity activity, FacebookCallback callback, Set permissions) {
    if (Constants.DEBUG_LOG) {
      BelranixLog2.debug("skoutlogin", "fb authorize user...");
      BelranixLog2.debug("skoutlogin", "permissions: " + permissions);
    }

    // The callback is registered before login starts so that the result, once routed through
    // handleActivityResult, reaches it.
    LoginManager.getInstance().registerCallback(callbackManager, callback);
    LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
  }

  private List getReadPermissions() {
    if (readPermissions == null) {
      readPermissions = Arrays.asList(PUBLISH_PERMISSIONS);
    }

    return readPermissions;
  }

  public void login(Activity activity, FacebookCallback callback) {
    // Requests the permissions already granted, or LOGIN_PERMISSIONS when there is no
    // current token.
    final Set permissions = getGrantedPermissions();
    loginWithPermissions(activity, callback, permissions);
  }

  public void logout() {
    LoginManager.getInstance().logOut();
  }

  public void executeGraphRequest(final Activity activity, final String path, final HttpMethod method, final Bundle bundle, GraphRequest.Callback callback) {
    GraphRequest request = new GraphRequest();
    // The token is read when the request is built, not when it runs.
    request.setAccessToken(AccessToken.getCurrentAccessToken());
    request.setHttpMethod(method);
    request.setGraphPath(path);
    request.setParameters(bundle);
    request.setCallback(callback);
    // Runs on an AsyncTask, so this method returns before the response arrives and the callback
    // receives it later.
    new GraphRequestAsyncTask(request).execute();
  }

  public Set getGrantedPermissions() {
    if (AccessToken.getCurrentAccessToken() != null) {
      return AccessToken.getCurrentAccessToken().getPermissions();
    } else {
      return new HashSet(Arrays.asList(LOGIN_PERMISSIONS));
    }
  }

  public AccessToken getAccessToken() {
    return AccessToken.getCurrentAccessToken();
  }

  public boolean hasBasicPermissions() {
    final Set grantedPermissions = getGrantedPermissions();

    // With no current token, getGrantedPermissions falls back to LOGIN_PERMISSIONS, so this check
    // passes. With a token, holding all of those permissions or just public_profile is enough.
    if (grantedPermissions.containsAll(Arrays.asList(LOGIN_PERMISSIONS))) {
      return true;
    } else if (grantedPermissions.contains("public_profile")) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isBirthdayPermissionDenied() {
    if (!AppSettings2.getInstance().isBirthdayRequired()) {
      return true;
    }
    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    Set declinedPermissions = accessToken.getDeclinedPermissions();

    return declinedPermissions != null && declinedPermissions.contains("user_birthday");
  }

  public boolean isEmailPermissionDenied() {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    Set declinedPermissions = accessToken.getDeclinedPermissions();

    return declinedPermissions != null && declinedPermissions.contains("email");
  }

  public boolean hasAllReadPermissions() {
    final AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
    if (currentAccessToken == null) {
      return false;
    }

    Set grantedPermissions = currentAccessToken.getPermissions();
    // Passes only when the token holds every permission in the list; a null permission set or no
    // token gives false.
    return grantedPermissions != null && grantedPermissions.containsAll(getReadPermissions());
  }

  public boolean isSessionValid() {
    final AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();

    // An expired token fails the same way as a missing one and is logged with the same message.
    if (currentAccessToken != null && !currentAccessToken.isExpired()) {
      return true;
    } else {
      BelranixLog2.error("skouterror", "fbSession is null");
      return false;
    }
  }

  public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    // Returns whether the SDK recognised and consumed this activity result.
    return callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  public void postStatus(Activity activity, String text, GraphRequest.Callback callback) {
    Bundle bundle = new Bundle();
    bundle.putString("message", text);
    executeGraphRequest(activity, "me/feed", HttpMethod.POST, bundle, callback);
  }

  public void postPhoto(Activity activity, String text, GraphRequest.Callback callback, File photogiven) {
    Bundle bundle = new Bundle();
    bundle.putString("message", text);

    if (null != photogiven) {
      try {
        RandomAccessFile photo = new RandomAccessFile(photogiven, "r");
        byte[] data = null;
        try {
          // The file length is cast to int. A file of 1,000,000 bytes or more is not read, so data
          // stays null and the picture entry is put as null.
          int lenCache = (int) photo.length();
          final int oneMb = 1000000;
          if (lenCache < oneMb) {
            data = new byte[lenCache];
            photo.readFully(data);
          }
        } finally {
          // Closes the file whether or not reading succeeded.
          photo.close();
        }
        bundle.putByteArray("picture", data);
      } catch (Exception e) {
        e.printStackTrace();
        BelranixLog2.error("skouterror", e.getMessage());
      }
    }

    executeGraphRequest(activity, "me/photos", HttpMethod.POST, bundle, callback);
  }

  public void retryLogin(Activity activity, FacebookCallback callback) {
    // Same as login: the permission set is recomputed from the current token.
    login(activity, callback);
  }

  public void loginWithPublishPermissions(Activity activity, FacebookCallback callback) {
    LoginManager.getInstance().registerCallback(callbackManager, callback);
    // Registers the callback the same way as loginWithPermissions, but requests
    // PUBLISH_PERMISSIONS.
    LoginManager.getInstance().logInWithPublishPermissions(activity, Arrays.asList(PUBLISH_PERMISSIONS));
  }
}
