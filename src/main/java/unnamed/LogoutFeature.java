/*
 * Runs a confirmed logout for a host activity. showLogoutConfirmation stores its dialog in the
 * shared dialog field, and choosing yes calls performLogout, as logout2 does without asking. An
 * AsyncTask then shows a progress dialog on the UI thread, does the network and storage cleanup in
 * the background, and finishes on the UI thread with user, cache and sign-in cleanup before
 * restarting the app. Only onPause acts among the lifecycle hooks; it dismisses any open
 * confirmation dialog.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.connector.Constants;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.AsyncTask;
import com.belranix.android.utils.GooglePlusSignInHelper;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.utils.pushnotifications.fcm.FcmManager;
import com.belranix.android.utils.trackers.AdjustTrackerWrapper;

import belranix.res.R;

public class LogoutFeature extends DialogHostActivity {

	private BaseFeatureActivity activity;
	/**
	 * Holds -1 until performLogout reads the stored login access type; onLogoutComplete picks its
	 * extra sign-out step from it.
	 */
	private int logoutMode = -1;
	private GooglePlusSignInHelper googlePlusHelper;
	private SmsVerificationHelper dialogHelper;
	/**
	 * Shared by the confirmation dialog, onPause and onLogoutComplete; it stays null until the
	 * confirmation is first shown.
	 */
	Dialog dialog = null;
	
	public LogoutFeature(BaseFeatureActivity activity) {
		super();
		this.activity = activity;
	}
	
	private void performLogout(){
		// Read on the calling thread before the task starts, so the value is fixed by the time
		// onLogoutComplete runs.
		logoutMode = LoginPrefs.getLoginAccessType(activity);
		new AsyncTask<Void, Void, Boolean>() {
			private ProgressDialog progressDialog;

			@Override
			protected Boolean doInBackground(Void... params) {
				// Push unregistration only happens when the feature flag is on, but the
				// registration token is cleared in every case.
				if(AppSettings.getFeatureFlags().isFcmUnregisterOnLogoutEnabled()) {
					DependencyRegistry.getInstance().getFcmManager();
					FcmManager.unregister(BelranixApp.getAppContext());
				}
				DependencyRegistry.getInstance().getFcmManager().clearRegistrationToken();
				// The server result is returned to onPostExecute, but the local cleanup below and
				// in onLogoutComplete runs whether it succeeded or not.
				boolean logoutSuccess = DependencyRegistry.getInstance().getCommonService().logout();

				ChatSoapClient.storeToken("");
				BelranixApp.clearUserData();
				if (Constants.IS_BELRANIX) {
					AdjustTrackerWrapper.getInstance().onLogout();
				}
				return logoutSuccess;
			}

			// Runs on the UI thread after doInBackground. The progress dialog is dismissed only
			// while the activity is not finishing. Mode 3 calls the sign-in helper's signOut and
			// mode 5 resets the SMS verification helper; any other mode skips both.
			protected void onLogoutComplete(Boolean result){
				LoginManager.onLogout(activity);
				if (!activity.isFinishing()) {
					progressDialog.dismiss();
				}
				UserService.clearCurrentUser();
				UserService.notifyUserDataChanged();
				switch(logoutMode){
				case 3:
					signOutGooglePlus();
					break;
				case 5:
					signOutWithDialog();
					break;
				}

				CacheHolder.getInstance().clear();

				if (dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				// Restarting is the final step, after every cached and user state above has been
				// cleared.
				BelranixApp.restartWithBelranix(activity);
			}

			@Override
			protected void onPreExecute() {
				progressDialog = new ProgressDialog(activity);
				progressDialog.setIndeterminate(true);
				String restarting = BelranixApp.getAppContext().getString(R.string.logout);
				progressDialog.setMessage(restarting);
				progressDialog.show();
			}

			@Override
			protected void onPostExecute(Boolean result) {
				onLogoutComplete(result);
			}
		}.execute(new Void[] { null });
	}
	
	/**
	 * Creates the helper on first use unless one was injected with setGooglePlusHelper.
	 */
	private void signOutGooglePlus(){
		if (googlePlusHelper == null){
			googlePlusHelper = new GooglePlusSignInHelper(activity);
		}
		googlePlusHelper.signOut();
	}
	
	/**
	 * Creates the helper with a null second argument on first use unless one was injected with
	 * setDialogHelper.
	 */
	private void signOutWithDialog(){
		if (dialogHelper == null){
			dialogHelper = new SmsVerificationHelper(activity, null);
		}
		dialogHelper.reset();
	}
	
	public void showLogoutConfirmation(){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setInverseBackgroundForced(true);
		builder.setTitle(R.string.common_are_you_sure);
		builder.setMessage(R.string.settings_are_you_sure_you_want_to_logout);
		builder.setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				performLogout();
			}
		});
		builder.setNegativeButton(R.string.common_no, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		// Stored in the field so onPause and onLogoutComplete can dismiss it later.
		dialog = builder.create();
		dialog.show();
	}

	public void logout2(){
		performLogout();
	}

	public void setGooglePlusHelper(GooglePlusSignInHelper helper){
		googlePlusHelper = helper;
	}
	public void setDialogHelper(SmsVerificationHelper helper){
		dialogHelper = helper;
	}


	@Override
	public void onPause(Context activity) {
		if (dialog != null){
			dialog.dismiss();
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus, Context activity) {}
	@Override
	public void onStart(Context activity) {}
	@Override
	public void onStop(Context activity) {}
	@Override
	public void onResume(Context activity) {}
}
