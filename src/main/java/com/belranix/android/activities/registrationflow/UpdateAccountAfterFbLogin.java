/*
 * Runs the profile-completion step after a Facebook login. On start, a background load of the
 * server profile fills in the name and birthday, then a second task loads the profile picture.
 * Continue validates the form, copies the values into RegistrationFlowManager and starts
 * UpdateAccountTask. That task logs in with the saved pre-login parameters, saves search
 * preferences, uploads any pending photo and, on success, finishes the flow. Back and home leave
 * the flow at once without running the update.
 */
package com.belranix.android.activities.registrationflow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.belranix.android.R;
import com.belranix.android.connector.Constants;
import com.belranix.android.connector.User;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.AsyncTask;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.utils.login.LoginParams;
import com.belranix.android.utils.login.LoginResult2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AppSettings2;
import unnamed.AnalyticsEventDispatcher;
import unnamed.AsyncTaskBase;
import unnamed.CacheHolder;
import unnamed.ContextLifecycle;
import unnamed.GalleryFilter;
import unnamed.ImageLoader;
import unnamed.AvatarDrawable;
import unnamed.SearchPreferences;
import unnamed.BelranixLog2;
import unnamed.StringUtils2;

public class UpdateAccountAfterFbLogin extends BaseRegistrationActivity {

    /**
     * Set only when the server profile has a birthday; combined with the allowBirthdayEdit
     * setting, it locks the birthday button.
     */
    private boolean birthdaySet = false;
    /**
     * Assigned at the end of onCreate and used only by the background bitmap loader.
     */
    private GalleryFilter imageLoader;

    private View.OnClickListener continueClickListener = v -> onContinueClicked(v);

    /**
     * Shows dialog 233 before running, logs in and updates the account off the UI thread, then
     * passes the result to handleLoginResult through onLoginResult.
     */
    private class UpdateAccountTask extends AsyncTaskBase {

        public UpdateAccountTask(ContextLifecycle activity) {
            super(activity);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loginAndUpdateAccount((Void[]) params);
        }

        @Override
        protected void onLoginResult(Object loginResult) {
            handleLoginResult((LoginResult2)loginResult);
        }

        protected LoginResult2 loginAndUpdateAccount(Void... input) {
            // Login parameters are rebuilt from the pre-login shared preferences saved earlier in
            // the flow.
            LoginParams params = LoginParams.createFromPreloginSharedPrefs();

            User user = UserService.getCurrentUser();
            if (user != null) {
                Date birthday = user.getBirthdayDateReal();
                if (birthday != null && birthdayDate != null) {
                    Date max18 = new Date();
                    // max18 is now minus 18 years; a stored birthday 20 years back and an entered
                    // one 16 years back fall on different sides of it, so the user is reported.
                    max18.setYear(max18.getYear() - 18);

                    // report when the entered birthday and the stored one lie on different sides of the age of 18
                    if ((birthday.before(max18) && birthdayDate.after(max18)) || (birthday.after(max18) && birthdayDate.before(max18))) {
                        DependencyRegistry.getInstance().getCommonService().reportUser(user.getId(), "wrong_age", "other");
                    }
                }
            }
            // Login runs whether or not a report was sent.
            LoginResult2 loginResult = LoginManager.loginWithParams(params);
            // Search preferences come from the chosen gender and interest and are saved whatever
            // the login result is.
            SearchPreferences searchPrefs = new SearchPreferences();
            searchPrefs.setLookingForFromSex(interestedIn);
            searchPrefs.setGenderFromSex(gender);
            searchPrefs.saveAndSync(UpdateAccountAfterFbLogin.this);

            if (hasPhoto) {
                RegistrationFlowManager.uploadPendingPhoto();
            }

            if (Constants.DEBUG_LOG)
                BelranixLog2.debug("skoutreg", "trying to updateAccount with fb, result: "+(loginResult != null ? loginResult.getResults().name() : null));

            // A null result or any non-successful result skips all of the post-login updates
            // below.
            if (loginResult != null && LoginManager.Results.SUCCESSFUL.equals(loginResult.getResults())) {
                UserService.notifyUserDataChanged();
                UserService.updateCurrentUserProfileInfo();
                final Activity activity = UpdateAccountAfterFbLogin.this;
                CacheHolder.getInstance().setUserId(UserService.getCurrentUserId());
                // The sign-up analytics call is posted to the UI thread because this method runs
                // in the background.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsEventDispatcher.getInstance().onSignUp(UserService.getCurrentUserId());
                    }
                });

            }
            return loginResult;
        }

        protected void handleLoginResult(LoginResult2 result) {
            // Failures to dismiss the dialog are ignored so that handling the result still
            // proceeds.
            try {
                ((BaseRegistrationActivity)owner).dismissDialog(233);
            } catch (Exception ignored) {}

            if (Constants.DEBUG_LOG)
                BelranixLog2.debug("skoutreg", "login result for fb is: " + result);

            // On a null result, only the dialog is dismissed and the user stays on this screen.
            if (result != null) {
                if (LoginManager.Results.SUCCESSFUL.equals(result.getResults())) {
                    // On success, login bookkeeping runs before leaveFlow moves on and finishes
                    // this activity.
                    LoginManager.onLoginSucceeded(UpdateAccountAfterFbLogin.this, true);
                    leaveFlow();
                } else if (result.getSessionId() != null) {
                    Toast.makeText(UpdateAccountAfterFbLogin.this, result.getSessionId(), Toast.LENGTH_LONG).show();
                }
            }

        }

        @Override
        protected void onPreExecute() {
            try {
                ((BaseRegistrationActivity)owner).showDialog(233);
            } catch (Exception ignored) {}
        }
    }

    /**
     * An indeterminate progress dialog covers the profile load; if the load returns null, the
     * fields stay as they are and only the dialog is closed.
     */
    private void fetchMyProfile() {
        new AsyncTask() {
            private ProgressDialog progress = new ProgressDialog(UpdateAccountAfterFbLogin.this);

            @Override
            protected Object doInBackground(Object[] params) {
                return loadMyProfile((Void[]) params);
            }

            protected User loadMyProfile(Void... voids) {
                return DependencyRegistry.getInstance().getProfileService().getMyProfile();
            }

            protected void onProfileLoaded(User user) {
                if (user != null) {
                    populateFields(user);
                    if (Constants.DEBUG_LOG)
                        BelranixLog2.logVerbose("skoutreg", "server user data: " + user.getSex() + " bd: "+ birthdayButton.getText()+ " pic: " + user.getPictureUrl() + ", name: " + user.getFirstName() + ", sex: " + user.getSex() + ", sexint: " + user.getSexInt() + ", img: " + user.getPictureUrl());

                    // When birthday edits are not allowed and the server supplied a birthday,
                    // removing the listener makes the button read-only.
                    if (!AppSettings2.getInstance().allowBirthdayEdit() && birthdaySet) {
                        birthdayButton.setOnClickListener(null);
                    }

                    // Requests the 65-pixel thumbnail variant; with no picture URL, an empty
                    // string is passed, which sends the loader into its polling branch.
                    fetchProfileImage(user.getPictureUrl() != null ? user.getPictureUrl() + "_tn65.jpg" : "");
                }

                try {
                    // IllegalArgumentException from dismiss is swallowed.
                    progress.dismiss();
                } catch (IllegalArgumentException ignored) {}
            }

            @Override
            protected void onPostExecute(Object user) {
                onProfileLoaded((User) user);
            }

            @Override
            protected void onPreExecute() {
                progress.setIndeterminate(true);
                progress.show();
            }

        }.execute(new Void[0]);
    }

    /**
     * Copies server data into the form; the first name is only set when present, so an existing
     * value is not cleared.
     */
    private void populateFields(User user) {
        if (user.getFirstName() != null)
            firstNameField.setText(user.getFirstName());

        Date d = user.getBirthdayDate();
        if (d != null) {

            // The date is formatted in GMT, then parsed back with the default time zone, so
            // birthdayDate becomes midnight of that calendar day in the device zone. If parsing
            // fails, the raw server date is used.
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

            String birthdayStr = sdf.format(d);
            birthdayButton.setText(birthdayStr);
            try {
                SimpleDateFormat sdfSettings = new SimpleDateFormat("MMMM dd, yyyy");
                birthdayDate = sdfSettings.parse(birthdayStr);
            } catch (ParseException e) {
                e.printStackTrace();
                birthdayDate = d;
            }
            birthdaySet = true;
        }
        // Under this build flag, gender and interest are both preset to male.
        if(Constants.IS_BOYAHOY){
            interestGroup.check(R.id.signup_interest_male);
            genderGroup.check(R.id.signup_gender_male);
                    }

    }

    /**
     * Loads the avatar in the background; a URL that is empty or contains "default" triggers
     * polling the profile for a real picture instead.
     */
    private void fetchProfileImage(final String profileImgUrl) {
        new AsyncTask(){
            @Override
            protected Object doInBackground(Object[] params) {
                return loadProfileBitmap((String[]) params);
            }

            protected Bitmap loadProfileBitmap(String... pics) {
                String url = pics[0];
                if (!StringUtils2.isEmpty(url) && !url.contains("default")) {
                    return UpdateAccountAfterFbLogin.this.imageLoader.loadBitmap(url);
                } else {
                    // retry a few times with a growing pause until the profile has a picture
                    for (int i=0; i<5; i++) {
                        User user = DependencyRegistry.getInstance().getProfileService().getMyProfile();
                        if (user != null && user.hasProfilePic()) {
                            return UpdateAccountAfterFbLogin.this.imageLoader.loadBitmap(user.getPictureUrl() + "_tn65.jpg");
                        } else if (i < 4) {
                            try {
                                // Sleeps 500, 1000, 1500 and 2000 ms after attempts 0 to 3;
                                // attempt 4 does not sleep, so waiting totals at most 5000 ms
                                // before null is returned.
                                Thread.sleep(500 * (i+1));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return null;
            }

            // The spinner is always hidden, but the camera is hidden and the avatar replaced only
            // when a bitmap was loaded.
            protected void onImageLoaded(Bitmap bitmap) {
                cameraProgress.setVisibility(View.GONE);
                if (bitmap != null) {
                    setCameraVisible(false);
                    profileImageView.setImageDrawable(new AvatarDrawable(bitmap));
                }
            }

            @Override
            protected void onPostExecute(Object bitmap) {
                onImageLoaded((Bitmap)bitmap);
            }

            @Override
            protected void onPreExecute() {
                cameraProgress.setVisibility(View.VISIBLE);
            }

        }.execute(new String[]{profileImgUrl});

    }

    /**
     * Runs both on create and on configuration change so the content width follows the current
     * screen.
     */
    private void adjustContentSizing() {
        adjustContentWidth(R.id.content_layout, R.dimen.wide_content_max_width);
    }

    private void onContinueClicked(View view) {
        if (isFormValid()) {
            CacheHolder.getInstance().trackEvent("SignUp - Profile Info Completed");
            startUpdateAccountTask();
        }
    }

    /**
     * Besides validating, a true result stores gender, interest, name and the MM/dd/yyyy
     * US-formatted birthday in RegistrationFlowManager, so each call that returns true also writes
     * these values.
     */
    @Override
    protected boolean isFormValid() {
        if (isFormValid2()) {
            String userFirstName = firstNameField.getText().toString();
            String birthdayText = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(birthdayDate).toString();
            RegistrationFlowManager.getInstance().setGenderAndInterest(gender, interestedIn);
            RegistrationFlowManager.getInstance().setProfileInfo(userFirstName, birthdayText, hasPhoto, allowSkip);
            return true;
        }
        return false;
    }

    /**
     * Advances the registration flow and finishes this screen; the back and home handlers use this
     * too, skipping the update task.
     */
    protected void leaveFlow() {
        RegistrationFlowManager.getInstance().continueFlow(this, null);
        finish();
    }

    protected void startUpdateAccountTask() {
        new UpdateAccountTask(this).execute(new Void[0]);
    }

    /**
     * The checks short-circuit in order; a null birthdayDate or a missing name field returns false
     * before any validator runs, and the name is trimmed before validation.
     */
    public boolean isFormValid2() {
        return  (birthdayDate != null) && (firstNameField != null && emailValidator.validateName(this, firstNameField.getText().toString().trim())) && emailValidator.validateBirthday(this, birthdayDate) && emailValidator.validateGender(this, gender) && emailValidator.validateInterest(this, interestedIn);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustContentSizing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CacheHolder.getInstance().trackEvent("SignUp - Profile Info");
        setContentView(R.layout.registration_initial);
        adjustContentSizing();
        // Set before initViews, which reads the view setup.
        hideCamera = true;
        initViews();
        fetchMyProfile();
        setDoneClickListener(continueClickListener);
        // The birthday row is hidden, so the birthday comes only from the server profile.
        findViewById(R.id.signup_birthday).setVisibility(View.GONE);

        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and leaves the flow instead of returning to the previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leaveFlow();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            leaveFlow();
            return true;
        default :
            return super.onOptionsItemSelected(item);
        }
    }
}
