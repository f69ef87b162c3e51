/*
 * Base screen for sign-up that binds optional form views (name, email, password, birthday, gender,
 * interest, photo) and turns the choices into a profile JSON. It starts registration or login
 * through RegistrationFlowManager, the Facebook helper and the Google, SMS and Apple login
 * managers. Progress and error dialogs use the legacy managed-dialog API and are always shown or
 * hidden by posting messages to one Handler, so background callers never touch windows directly.
 * Login outcomes arrive through the LoginListener and PlayerControl methods, which close progress
 * dialogs and then show an error dialog or route to the next screen. onCreate must run before any
 * Facebook callback or activity result, and a subclass must call initViews to bind the form.
 */
package com.belranix.android.activities.registrationflow;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.login.LoginResult;
import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activities.Login;
import com.belranix.android.activities.ProfilePicture;
import com.belranix.android.activities.SolicitPhotosActivity;
import com.belranix.android.connector.Constants;
import com.belranix.android.connector.User;
import com.belranix.android.connector.enums.BelranixMenuRedirector;
import com.belranix.android.connector.jsoncalls.LoginRestCalls;
import com.belranix.android.connector.pictureupload.UploadType;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.gdpr.TosPreRegisterDialogFragment;
import com.belranix.android.interstitial.InterstitialType;
import com.belranix.android.services.UserService;
import com.belranix.android.signinwithapple.SignInWithAppleHelper;
import com.belranix.android.signinwithapple.SignInWithAppleLoginManager;
import com.belranix.android.tracking.Screen;
import com.belranix.android.utils.AsyncTask;
import com.belranix.android.utils.GooglePlusLoginManager;
import com.belranix.android.utils.GooglePlusSignInHelper;
import com.belranix.android.utils.PasswordUtils;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.utils.login.LoginParams;
import com.belranix.android.utils.login.LoginResult2;
import com.belranix.android.utils.socialaccounts.SocialAccountLoginManager;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import belranix.res.R;
import unnamed.Analytics;
import unnamed.AppSettings2;
import unnamed.AppUtils;
import unnamed.CacheHolder;
import unnamed.CaptchaLoginFlow;
import unnamed.CroppedBitmapDrawable;
import unnamed.FacebookLoginHelper;
import unnamed.FormValidator;
import unnamed.ImageCache;
import unnamed.ImageUtils;
import unnamed.LogoutFeature;
import unnamed.LoginListener;
import unnamed.LoginListener2;
import unnamed.NetworkUtils;
import unnamed.NextActivityRouter;
import unnamed.PermissionHelper;
import unnamed.PlayerControl;
import unnamed.RegisterListener2;
import unnamed.BelranixLog2;
import unnamed.SmsVerificationHelper;
import unnamed.SmsVerificationLoginManager;
import unnamed.StringUtils2;
import unnamed.TrackingSession;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Subclasses supply isFormValid and call initViews; every view lookup tolerates a missing id, so
 * one base class can serve layouts that lack some fields.
 */
public abstract class BaseRegistrationActivity extends BaseFeatureActivity implements LoginListener,
        PlayerControl,
        TosPreRegisterDialogFragment.TosPreRegisterListener,
        DatePickerDialogFragment.OnDateSetListener {

    /**
     * Ids for showDialog/dismissDialog, each matched by a case in onCreateDialog; any other id
     * falls through to the superclass, so new ids must not collide with ones it uses.
     */
    private static final int DIALOG_NO_SERVER = 22;
    private static final int DIALOG_START_PROGRESS = 333;
    private static final int DIALOG_PROGRESS = 334;
    private static final int DIALOG_CREATING_ACCOUNT = 233;
    private static final int DIALOG_SHOW_LOADING = 1234;
    private static final int DIALOG_FB_LOGIN_PROBLEM = 105;
    private static final int DIALOG_FAILED_LOGIN = 31;
    private static final int DIALOG_FB_REREQUEST_AUTHORIZATION = 197;

    protected GooglePlusLoginManager loginHelper;
    protected SmsVerificationLoginManager regularLoginHelper;
    protected SignInWithAppleLoginManager appleLoginManager;
    /**
     * Created in initFacebookCallback during onCreate and then read by the Facebook callback,
     * onActivityResult, submitRegistration and the retry buttons.
     */
    FacebookLoginHelper facebookSession;
    SmsVerificationHelper smsVerificationHelper;
    SignInWithAppleHelper appleSignInHelper;
    FacebookCallback facebookCallback;
    private GooglePlusSignInHelper googlePlusHelper;
    protected ImageView profileImageView;
    protected View cameraButton;
    protected EditText firstNameField;
    protected MultiAutoCompleteTextView emailField;
    protected EditText passwordField;
    protected TextView passwordStrengthText;
    protected EditText confirmPasswordField;
    protected Button doneButton;
    protected Button birthdayButton;
    protected RadioGroup genderGroup;
    protected RadioGroup interestGroup;
    protected LogoutFeature activityFeature;
    protected AccountManager accountManager;
    protected Account account;
    protected Bundle accountExtras;
    protected Uri imageUri;

    private View cameraIconView;
    private View cameraHintView;
    protected ProgressBar cameraProgress;

    protected Date birthdayDate;
    protected String email;

    protected String errorMessage;
    protected String facebookErrorMessage;
    /**
     * -1 means not chosen; onGenderChanged stores 1 for female and 2 for male, and interestedIn
     * also uses 0 for both.
     */
    protected int gender = -1;
    protected int interestedIn = -1;

    /**
     * Both photo paths, solicit-photos and the direct chooser, use this code, so onActivityResult
     * handles their results the same way.
     */
    private final int photoRequestCode = 6397;
    protected boolean allowSkip = true;
    private boolean usingFacebook = false;
    protected boolean hasPhoto = false;
    protected boolean hideCamera = false;
    protected boolean photoOptional = false;
    /**
     * The month is stored 1-based; showBirthdayPicker reuses these only when all three are
     * positive, otherwise it falls back to getCalendar.
     */
    protected int birthDay = -1, birthMonth = -1, birthYear = -1;
    /**
     * Cleared when an SMS or Apple login begins, through loginCallbackAlt.
     */
    protected boolean autoLoginAllowed = true;
    /**
     * When true, cancelling the loading progress dialog logs the user out in onProgressCancelled.
     */
    protected boolean cancelOnDismiss = true;

    protected FormValidator emailValidator = new FormValidator(this::showBirthdayPicker);

    /**
     * Static, so it is created once per process with the locale in force at that moment;
     * DateFormat is not thread-safe, so format only from one thread.
     */
    public static DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());

    /**
     * Gate used by canContinue and onContinueClicked before any registration step starts.
     */
    protected abstract boolean isFormValid();

    /**
     * Given to the Google manager; unlike loginCallbackAlt, the begin hook shows nothing, and both
     * outcomes only close DIALOG_PROGRESS.
     */
    protected GooglePlusLoginManager.LoginListener loginCallback = new GooglePlusLoginManager.LoginListener() {
        @Override
        public void onBeginLogin() {
        }

        @Override
        public void onLoginSuccess(LoginRestCalls.CallResult object) {
            dismissLoginDialog();
        }

        @Override
        public void onLoginFail(LoginRestCalls.CallResult object) {
            dismissLoginDialog();
        }
    };

    /**
     * Given to the Google manager: begin shows the creating-account dialog through stop(), and
     * both outcomes close it through reset(); only success marks the user as registered.
     */
    protected GooglePlusLoginManager.RegisterListener registerCallback = new GooglePlusLoginManager.RegisterListener() {
        @Override
        public void onBeginRegister() {
            stop();
        }

        @Override
        public void onRegisterFail(LoginRestCalls.CallResult object) {
            reset();
        }

        @Override
        public void onRegisterSuccess() {
            LoginManager.markRegistered();
            reset();
        }
    };

    /**
     * Shared by the SMS and Apple managers in onCreate, with the same dialog handling as
     * registerCallback.
     */
    protected RegisterListener2 registerCallbackAlt = new RegisterListener2() {
        @Override
        public void onBeginRegister() {
            stop();
        }

        @Override
        public void onRegisterFail(LoginRestCalls.CallResult object) {
            reset();
        }

        @Override
        public void onRegisterSuccess() {
            LoginManager.markRegistered();
            reset();
        }
    };

    /**
     * Shared by the SMS and Apple managers: begin turns off auto-login and shows the cancelable
     * loading dialog, and either outcome closes it.
     */
    protected LoginListener2 loginCallbackAlt = new LoginListener2() {
        @Override
        public void onBeginLogin() {
            autoLoginAllowed = false;
            showLoginDialog();
        }

        @Override
        public void onLoginSuccess(LoginRestCalls.CallResult result) {
            dismissLoginDialog();
        }

        @Override
        public void onLoginFail(LoginRestCalls.CallResult result) {
            dismissLoginDialog();
        }
    };

    /**
     * Built during field initialisation on the thread that creates the activity, so it binds to
     * that thread's Looper; background work such as the thread in onFacebookRegister changes
     * dialogs only through it.
     */
    private final Handler handler = new RegistrationHandler(this);

    // what: 0 shows dialog arg1, 1 dismisses dialog arg1, 4/5 show/hide the loading dialog
    private static class RegistrationHandler extends Handler {
        /**
         * A weak reference means queued messages do not keep a destroyed activity reachable;
         * handleMessage drops the message once it is gone.
         */
        private final WeakReference activityRef;

        public RegistrationHandler(BaseRegistrationActivity baseLoginActivity) {
            super();
            activityRef = new WeakReference(baseLoginActivity);
        }

        /**
         * dismissDialog throws when that id was never shown, so the catch makes a hide message
         * harmless when no loading dialog is up.
         */
        private void showOrDismissDialog(Activity activity, boolean showDialog) {
            if (showDialog) {
                activity.showDialog(DIALOG_SHOW_LOADING);
            } else {
                try {
                    activity.dismissDialog(DIALOG_SHOW_LOADING);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            BaseRegistrationActivity activity = (BaseRegistrationActivity) activityRef.get();
            // The activity was collected after the message was queued, so there is nothing to
            // update.
            if (activity == null)  return;
            try {
                switch (msg.what) {
                    case 5:
                        showOrDismissDialog(activity, false);
                        break;
                    case 4:
                        showOrDismissDialog(activity, true);
                        break;
                    case 0:
                        // Showing a dialog on a finishing activity can fail for lack of a window,
                        // so the show request is skipped.
                        if (!activity.isFinishing()) {
                            // An arg1 of 104 goes to showNoServerDialog and never reaches the
                            // managed-dialog table.
                            if (msg.arg1 == 104) {
                                activity.showNoServerDialog();
                            } else {
                                activity.showDialog(msg.arg1);
                            }
                        }
                        break;
                    case 1:
                        // Dismiss requests often target dialogs that are not showing, for example
                        // reset() after a failure, so the exception is ignored.
                        try {
                            activity.dismissDialog(msg.arg1);
                        } catch (Exception e) {
                            //noop
                        }
                        break;
                    default:
                        break;
                }
            } catch (WindowManager.BadTokenException bad) {
                BelranixLog2.logError("skouterror", bad.getMessage(), bad);
            }
        }
    }

    /**
     * Empty by default; onSmsVerificationRegister and onAppleRegister call it with the matching
     * account type for subclasses to act on.
     */
    protected void onSocialAccountHook(SocialAccountLoginManager.SocialAccountType type) {}

    /**
     * Empty by default; onGoogleRegister calls it.
     */
    protected void onRegistrationHook() {}

    /**
     * Unset values go out as they are: gender and interestedin as -1 and birthday as "". For
     * example gender 1, a May 17 1990 birthday and a chosen photo give gender 1, birthday
     * "1990-05-17" and photo 1. Locale.US keeps ASCII digits in the date whatever the device
     * locale.
     */
    protected JSONObject buildProfileJson() {
        JSONObject profileJson = new JSONObject();
        try {
            profileJson.put("gender", gender);
            String birthday = birthdayDate != null ? new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birthdayDate) : "";
            profileJson.put("birthday", birthday);
            profileJson.put("interestedin", interestedIn);
            profileJson.put("name", this.firstNameField.getText().toString());
            profileJson.put("photo", hasPhoto ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return profileJson;
    }

    /**
     * The facebook argument is passed through as the 0/1 flag used by the other error reports.
     */
    protected void trackCreateProfileError(String reason, int facebook) {
        JSONObject errorJson = Analytics.createErrorInfo(reason, buildProfileJson(), facebook);
        Analytics.sendObject("funnel.signup.android.createprofile.error", errorJson);
    }

    /**
     * Override point; the base version only applies isFormValid.
     */
    protected boolean canContinue() {
        return isFormValid();
    }

    /**
     * Retry button of DIALOG_FAILED_LOGIN. In Facebook mode it resends the current access token,
     * or shows a toast when there is none; otherwise it continues the normal flow.
     */
    private void onRetryFacebookClicked(DialogInterface dialog, int which) {
        if (usingFacebook) {
            if (facebookSession.getAccessToken() != null) {
                RegistrationFlowManager.continueWithFacebookToken(this, facebookSession.getAccessToken().getToken());
            } else {
                Toast.makeText(this, R.string.login_facebook_connect_problem, Toast.LENGTH_LONG).show();
            }
        } else {
            RegistrationFlowManager.continueRegistration(this);
        }
    }

    @Override
    public void onUnknownLoginFailure(LoginParams loginParams) {
        JSONObject errorJson = Analytics.createErrorInfo("Unknown reason", null, loginParams.isFB() ? 1 : 0);
        Analytics.sendObject("funnel.signup.android.complete.error", errorJson);
        CacheHolder.getInstance().logEvent("SignUp - Error", "Error", "Unknown reason");
        reset();
        start2();
        handler.sendMessage(handler.obtainMessage(0, DIALOG_NO_SERVER, 0));
    }

    @Override
    public void onFacebookRegister(final LoginParams loginParams) {
        // Runs performRegistration on a new thread instead of the caller's; any dialog change it
        // causes must go through handler.
        new Thread(() -> startRegistration(loginParams)).start();
    }

    private void startRegistration(LoginParams loginParams) {
        RegistrationFlowManager.performRegistration(this, BaseRegistrationActivity.this, loginParams);
    }

    @Override
    public void onConnectionFailed(LoginParams loginParams) {
        JSONObject errorJson = Analytics.createErrorInfo("Connection failed", null, loginParams.isFB() ? 1 : 0);
        Analytics.sendObject("funnel.signup.android.complete.error", errorJson);
        CacheHolder.getInstance().logEvent("SignUp - Error", "Error", "Connection failed");
        reset();
        start2();
        handler.sendMessage(handler.obtainMessage(0, DIALOG_NO_SERVER, 0));
    }

    @Override
    public void onLoginFailed(String reason, LoginParams loginParams) {
        JSONObject errorJson = Analytics.createErrorInfo(reason, null, loginParams.isFB() ? 1 : 0);
        Analytics.sendObject("funnel.signup.android.complete.error", errorJson);
        CacheHolder.getInstance().logEvent("SignUp - Error", "Error", reason);
        reset();
        start2();
        // Must be set before the show message is queued, because onPrepareDialog copies it into
        // DIALOG_FAILED_LOGIN when it is displayed.
        errorMessage = reason;
        handler.sendMessage(handler.obtainMessage(0, DIALOG_FAILED_LOGIN, 0));
    }

    /**
     * Receives values from bindUserInitialization; only true closes the dialogs and moves on, so
     * the initial false from startWith is ignored.
     */
    private void handleRegistrationResult(Boolean isInitialized) {
        if (isInitialized) {
            reset();
            start2();
            launchNextActivity();
        }
    }

    @Override
    public void start2() {
        // Two hide messages, one for the logging-in dialog and one for the loading dialog; hiding
        // one that is not up does nothing.
        handler.sendMessage(handler.obtainMessage(1, DIALOG_START_PROGRESS, 0));
        handler.sendMessage(handler.obtainMessage(1, DIALOG_PROGRESS, 0));
    }

    @Override
    public void stop() {
        // Shows the non-cancelable creating-account dialog; reset() hides it.
        handler.sendMessage(handler.obtainMessage(0, DIALOG_CREATING_ACCOUNT, 0));
    }

    @Override
    public void reset() {
        handler.sendMessage(handler.obtainMessage(1, DIALOG_CREATING_ACCOUNT, 0));
    }

    @Override
    public void pause() {
        // Shows the non-cancelable logging-in dialog, which start2 later hides.
        handler.sendMessage(handler.obtainMessage(0, DIALOG_START_PROGRESS, 0));
    }

    /**
     * Positive button of the email-correction dialog: registration continues with the email
     * exactly as typed, while the negative button only closes the dialog.
     */
    private void onChangeEmailClicked(DialogInterface dialog, int which) {
        RegistrationFlowManager.continueRegistration(this);
    }

    /**
     * Reached from the Facebook callback's onSuccess once basic permissions are granted.
     */
    private void submitRegistration() {
        if (usingFacebook) {
            RegistrationFlowManager.continueWithFacebookToken(this, facebookSession.getAccessToken().getToken());
        } else {
            // What 4 shows the loading dialog before the task starts; onPostExecute sends 5 to
            // hide it again.
            handler.sendMessage(handler.obtainMessage(4));
            new RegisterTask().execute();
        }
    }

    /**
     * Registers with the Facebook token on a background thread, then on the main thread hides the
     * loading dialog and continues the flow.
     */
    private class RegisterTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            RegistrationFlowManager.getInstance().registerWithFacebook(BaseRegistrationActivity.this, "", "", true, facebookSession.getAccessToken().getToken());
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handler.sendMessage(handler.obtainMessage(5));
            RegistrationFlowManager.continueRegistration(BaseRegistrationActivity.this);
        }
    }

    /**
     * Loads the profile off the main thread, then on the main thread records that invites were
     * opened and hands routing to NextActivityRouter.
     */
    private void openInvitesPage() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                User myProfile = DependencyRegistry.getInstance().getProfileService().getMyProfile();
                return myProfile != null && myProfile.hasProfilePic();
            }

            @Override
            protected void onPostExecute(Boolean hasProfilePic) {
                BelranixLog2.log("skoutreg", "going to invites");
                TrackingSession.getInstance().markInvitesOpened();
                Intent intent = new Intent(BaseRegistrationActivity.this, NextActivityRouter.class);
                intent.putExtra("nextActivity", 5);
                // The same extra that onResume checks before it opens Login for a stored login.
                intent.putExtra("DONT_LOGIN_DIRECTLY", true);
                NextActivityRouter.startNextActivity(intent, BaseRegistrationActivity.this);
            }
        }.execute();
    }

    /**
     * Routes to the next screen with CLEAR_TOP and finishes this one, so Back does not return to
     * sign-up. The launching intent's view, customId, menu redirect and data URI are carried
     * along; with no extras at all the redirect defaults to SKIP.
     */
    private void launchNextActivity() {
        Bundle extraBundle = getIntent().getExtras();
        Intent lanchActivity = new Intent(this, NextActivityRouter.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("nextActivity", 4);

        if (extraBundle != null) {
            String lastView = getIntent().getStringExtra("view");
            lanchActivity.putExtra("customId", getIntent().getStringExtra("customId"));
            if (lastView != null) {
                lanchActivity.putExtra("view", lastView);
            }
            lanchActivity.putExtra("belranix_menu_redirect", (Parcelable) getIntent().getParcelableExtra("belranix_menu_redirect"));
        } else {
            lanchActivity.putExtra("belranix_menu_redirect", (Parcelable) BelranixMenuRedirector.SKIP);
        }
        lanchActivity.putExtra("isExplicitLogin", true);
        if (getIntent() != null && getIntent().getData() != null) {
            lanchActivity.setData(getIntent().getData());
        }

        NextActivityRouter.startNextActivity(lanchActivity, this);

        finish();
    }

    /**
     * Pairs with onOptionsItemSelected, which answers the home button by calling back().
     */
    protected void enableActionBarUp() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Restores the camera icon and hides the spinner that onCameraClicked started, so the spinner
     * does not stay up behind a permission prompt.
     */
    private void hideCameraProgress() {
        setCameraVisible(true);
        if (cameraProgress != null) {
            cameraProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the permission result from ProfilePicture; when it shows its permission dialog, the
     * camera spinner is undone.
     */
    private boolean checkProfilePicturePermissions() {
        return ProfilePicture.hasPhotoPermissions(this, new PermissionHelper.PermissionDialogCallback() {
            @Override
            public void onPermissionDialogShown() {
                hideCameraProgress();
            }

            @Override
            public void onPermissionDialogDismissed() {
            }

            @Override
            public void onPermissionRequested() {
            }
        });
    }

    private void setupEmailField() {
        emailField = (MultiAutoCompleteTextView) findViewById(com.belranix.android.R.id.emailField);
        if (emailField == null) {
            return;
        }
        final Resources resources = getResources();

        // With a threshold of 1, suggestions from the email_list array appear after one typed
        // character.
        emailField.setThreshold(1);

        ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<String>(this, com.belranix.android.R.layout.cell_email_autocomplete,
                resources.getStringArray(R.array.email_list));
        emailField.setAdapter(autoCompleteAdapter);

        emailField.setTokenizer(StringUtils2.createTokenizer('@', ""));
    }

    /**
     * Both listeners only hide the keyboard: when focus leaves the field, and on the Done action,
     * which is then consumed by returning true.
     */
    private void setupFirstNameField() {
        firstNameField = (EditText) findViewById(com.belranix.android.R.id.firstName);
        if (firstNameField != null) {
            firstNameField.setOnFocusChangeListener(this::onFirstNameFocusChanged);
            firstNameField.setOnEditorActionListener(this::onFirstNameEditorAction);
        }
    }

    protected void setupBirthdayButton() {
        birthdayButton = (Button) findViewById(com.belranix.android.R.id.signup_birthday);
        if (birthdayButton != null) {
            birthdayButton.setOnClickListener(this::onBirthdayClicked);
        }
    }

    /**
     * The listener is attached before clearCheck, so clearing fires it once with no checked id;
     * that call matches no branch, and gender is then reset to -1 explicitly.
     */
    private void setupGenderGroup() {
        TextView genderLabelTextView = (TextView) findViewById(com.belranix.android.R.id.signup_gender_label);
        genderGroup = (RadioGroup) findViewById(com.belranix.android.R.id.signup_gender);
        if (genderGroup != null) {
            genderGroup.setOnCheckedChangeListener((radioGroup, i) -> onGenderChanged(genderLabelTextView, radioGroup, i));
            genderGroup.clearCheck();
            gender = -1;
        }
    }

    /**
     * Same pattern as setupGenderGroup: clearing fires the listener once and interestedIn is then
     * forced back to -1.
     */
    private void setupInterestGroup() {
        TextView interestLabelTextView = (TextView) findViewById(com.belranix.android.R.id.signup_interest_label);
        interestGroup = (RadioGroup) findViewById(com.belranix.android.R.id.signup_interest);
        if (interestGroup != null) {
            interestGroup.setOnCheckedChangeListener((radioGroup, i) -> onInterestChanged(interestLabelTextView, radioGroup, i));
            interestGroup.clearCheck();
            interestedIn = -1;
        }
    }

    private void setupCameraButton() {
        cameraButton = findViewById(com.belranix.android.R.id.signup_camera_btn);
        if (cameraButton != null) {
            cameraButton.setOnClickListener(this::onCameraButtonClicked);
        }
    }

    /**
     * Hides the keyboard first so it does not cover the date picker.
     */
    private void onBirthdayClicked(View view) {
        hideKeyboard();
        showBirthdayPicker();
    }

    private void onFirstNameFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            hideKeyboard();
        }
    }

    private boolean onFirstNameEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard();
            return true;
        }
        return false;
    }

    /**
     * Only the two known ids change gender, so an unchecked state (id -1) keeps the previous
     * value; any change restores the label to the normal text colour.
     */
    private void onGenderChanged(TextView headerTextView, RadioGroup radioGroup, int i) {
        hideKeyboard();
        int id = genderGroup.getCheckedRadioButtonId();
        if (id == com.belranix.android.R.id.signup_gender_female) {
            gender = 1;
        } else if (id == com.belranix.android.R.id.signup_gender_male) {
            gender = 2;
        }
        if (headerTextView != null) {
            headerTextView.setTextColor(getResources().getColor(R.color.main_text));
        }
    }

    /**
     * Female gives 1, male 2 and both 0; any other id leaves interestedIn as it was.
     */
    private void onInterestChanged(TextView headerTextView, RadioGroup radioGroup, int i) {
        hideKeyboard();
        int id = interestGroup.getCheckedRadioButtonId();
        if (id == com.belranix.android.R.id.signup_interest_female) {
            interestedIn = 1;
        } else if (id == com.belranix.android.R.id.signup_interest_male) {
            interestedIn = 2;
        } else if (id == com.belranix.android.R.id.signup_interest_both) {
            interestedIn = 0;
        }
        if (headerTextView != null) {
            headerTextView.setTextColor(getResources().getColor(R.color.main_text));
        }
    }

    /**
     * Only birthdayDate is saved; birthDay, birthMonth and birthYear return to -1 after
     * recreation, so the picker then opens at getCalendar's date.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (birthdayDate != null) {
            outState.putSerializable("birthdayDate", birthdayDate);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * A remote setting decides between the solicit-photos screen and the direct chooser; both
     * report back under photoRequestCode.
     */
    private void onCameraButtonClicked(View view) {
        if (AppSettings2.getInstance().isSolicitPhotosEnabled()) {
            openSolicitPhotos(this, Screen.NEW_REGISTRATION, InterstitialType.SOLICIT_PHOTOS_REGISTRATION);
        } else {
            onCameraClicked(view);
        }
    }

    /**
     * Does nothing when offline or when permissions are missing; otherwise it swaps the camera
     * icon for a spinner, which onActivityResult hides again.
     */
    private void onCameraClicked(View view) {
        if (NetworkUtils.isNetworkConnected(view.getContext()) && checkProfilePicturePermissions()) {
            if (cameraProgress != null) {
                cameraProgress.setVisibility(View.VISIBLE);
            }
            openProfilePictureChooser();
            setCameraVisible(false);
        }
    }

    public void openSolicitPhotos(Context ctx, Screen entryPoint, InterstitialType type) {
        Intent intent = new Intent(ctx, SolicitPhotosActivity.class);
        intent.putExtra("SolicitPhotosActivity.entryPoint", entryPoint);
        intent.putExtra("SolicitPhotosActivity:interstitialType", type);
        // Android requires NEW_TASK when starting an activity from a context that is not an
        // Activity.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startBelranixActivityForResult(intent, photoRequestCode);
    }

    /**
     * Asks the picture screen not to upload; the chosen bitmap comes back through ImageCache and
     * is cropped in onActivityResult.
     */
    protected void openProfilePictureChooser() {
        startBelranixActivityForResult(ProfilePicture.createIntent(this)
                        .putExtra("SHOULD_NOT_UPLOAD_PICTURE", true)
                        .putExtra("UPLOAD_PICTURE_TYPE", UploadType.PROFILE_AND_PRIMARY),
                photoRequestCode);
    }

    protected void setCameraVisible(boolean visible) {
        if (cameraIconView != null) {
            cameraIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (cameraHintView != null) {
            cameraHintView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Both accessors return this; initActivityFeatures passes them to CaptchaLoginFlow, so its
     * outcomes reach the same callbacks as normal logins.
     */
    @Override
    public LoginListener getLoginResultHandler() {
        return this;
    }

    @Override
    public PlayerControl getLoginProgressVisualizer() {
        return this;
    }

    @Override
    public void initActivityFeatures() {
        // Kept in a field so onProgressCancelled can call logout2 on it.
        activityFeature = new LogoutFeature(this);
        addActivityFeature(activityFeature);
        addActivityFeature(new CaptchaLoginFlow(getLoginResultHandler(), getLoginProgressVisualizer()));
    }

    /**
     * Order matters: the group setups reset gender and interestedIn to -1, and
     * hideGenderAndInterestIfBoyahoy must run after them to set its fixed values. Set hideCamera
     * before calling, because it is read here only once.
     */
    public void initViews() {
        enableActionBarUp();
        setupFirstNameField();
        setupEmailField();

        passwordField = (EditText) findViewById(com.belranix.android.R.id.pwField);
        passwordStrengthText = (TextView) findViewById(com.belranix.android.R.id.password_strength);
        confirmPasswordField = (EditText) findViewById(com.belranix.android.R.id.confirmPwField);

        doneButton = (Button) findViewById(com.belranix.android.R.id.doneBtn);

        profileImageView = (ImageView) findViewById(com.belranix.android.R.id.signup_profile_icon);
        cameraIconView = findViewById(com.belranix.android.R.id.signup_camera_icon);
        cameraHintView = findViewById(com.belranix.android.R.id.signup_camera_hint);
        cameraProgress = (ProgressBar) findViewById(com.belranix.android.R.id.signup_camera_progress);
        if (!hideCamera) {
            setupCameraButton();
        }

        setupBirthdayButton();
        setupGenderGroup();
        setupInterestGroup();
        hideGenderAndInterestIfBoyahoy();
    }

    /**
     * Closes the dialogs, stores the account with the returned token, then lets
     * RegistrationFlowManager finish. account and accountExtras must already be set, and
     * accountManager comes from onCreate.
     */
    @Override
    public void onLoginSuccess(LoginResult2 object) {
        reset();
        start2();
        setAuthenticatedAccount(object.getDetail());
        RegistrationFlowManager.getInstance().finishLogin(this, null);
    }

    private void setAuthenticatedAccount(String authToken) {
        // The password, if any, travels in the account extras under "password"; without extras it
        // is null.
        String password = accountExtras != null ? accountExtras.getString("password") : null;
        // addAccountExplicitly returns false when the account already exists; the result is not
        // checked, and the token is set either way.
        accountManager.addAccountExplicitly(account, password, accountExtras);
        accountManager.setAuthToken(account, "authTokenTypeAppSession", authToken);
    }

    /**
     * Each dismissal has its own try so that a dialog never shown does not stop the others from
     * closing; these four are the ones closed when the activity stops.
     */
    private void dismissUnused() {
        try {
            dismissDialog(DIALOG_CREATING_ACCOUNT);
        } catch (Exception e) {
            //noop
        }
        try {
            dismissDialog(DIALOG_START_PROGRESS);
        } catch (Exception e) {
            //noop
        }
        try {
            dismissDialog(DIALOG_NO_SERVER);
        } catch (Exception e) {
            //noop
        }
        try {
            dismissDialog(DIALOG_FAILED_LOGIN);
        } catch (Exception e) {
            //noop
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissUnused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean dontLoginDirectly = getIntent().getBooleanExtra("DONT_LOGIN_DIRECTLY", false);
        // This check runs on every resume, so a stored login always opens Login unless the
        // launching intent set DONT_LOGIN_DIRECTLY.
        if (LoginManager.hasStoredLogin() && !dontLoginDirectly) {
            startActivity(new Intent(this, Login.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first so facebookSession and facebookCallback exist before any activity result
        // or retry uses them.
        initFacebookCallback();
        loginHelper = new GooglePlusLoginManager(this, registerCallback, loginCallback);

        regularLoginHelper = new SmsVerificationLoginManager(this, registerCallbackAlt, loginCallbackAlt);

        appleLoginManager = new SignInWithAppleLoginManager(this, registerCallbackAlt, loginCallbackAlt);

        // Restores what onSaveInstanceState saved; the button label is not refreshed here.
        if (savedInstanceState != null && savedInstanceState.containsKey("birthdayDate")) {
            birthdayDate = (Date) savedInstanceState.getSerializable("birthdayDate");
        }
        accountManager = AccountManager.get(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The builder starts with a default title and OK button, and the alert cases below
        // override them. The managed-dialog API builds each id once and reuses it, so changing
        // text belongs in onPrepareDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setInverseBackgroundForced(true);
        builder.setTitle(R.string.setup_profile);
        builder.setPositiveButton(com.tapjoy.sdk.R.string.ok, null);
        switch (id) {

            // The only cancelable progress dialog with a listener: cancelling it runs
            // onProgressCancelled, which can log out and stop pending logins.
            case DIALOG_PROGRESS:
                ProgressDialog progress = new ProgressDialog(this, com.belranix.android.R.style.Theme_CustomProgressDialog);
                progress.setCancelable(true);
                progress.setIndeterminate(true);
                progress.setMessage(getString(R.string.loading));
                progress.setOnCancelListener(this::onProgressCancelled);
                return progress;

            case DIALOG_START_PROGRESS:
                ProgressDialog loggingIn = new ProgressDialog(this, com.belranix.android.R.style.Theme_CustomProgressDialog);
                loggingIn.setCancelable(false);
                loggingIn.setIndeterminate(true);
                loggingIn.setMessage(getString(R.string.loggingIn));
                return loggingIn;

            // Shown and hidden through handler messages 4 and 5; it stays cancelable by back press
            // because setCancelable is never called.
            case DIALOG_SHOW_LOADING:
                ProgressDialog pleaseWait = new ProgressDialog(this, com.belranix.android.R.style.Theme_CustomProgressDialog);
                pleaseWait.setIndeterminate(true);
                pleaseWait.setMessage(getString(R.string.please_wait));
                return pleaseWait;

            case DIALOG_CREATING_ACCOUNT:
                ProgressDialog creatingAccount = new ProgressDialog(this, com.belranix.android.R.style.Theme_CustomProgressDialog);
                creatingAccount.setCancelable(false);
                creatingAccount.setIndeterminate(true);
                creatingAccount.setMessage(getString(R.string.login_creating_account_please_wait));
                return creatingAccount;

            case DIALOG_NO_SERVER:
                builder.setTitle(R.string.setup_profile_join_failed)
                        .setMessage(R.string.setup_profile_join_failed_check_connection);
                // getClass().equals matches only that exact class, not its subclasses; it gets a
                // lone OK, and every other screen gets Cancel plus Retry.
                if (getClass().equals(UpdateAccountAfterFbLogin.class)) {
                    builder.setPositiveButton(com.tapjoy.sdk.R.string.ok, null);
                } else {
                    builder.setPositiveButton(com.tapjoy.sdk.R.string.cancel, null);
                    builder.setNegativeButton(R.string.login_retry, this::onConnectionRetryClicked);
                }
                return builder.create();

            case DIALOG_FAILED_LOGIN:
                builder.setTitle(R.string.error_title);
                builder.setPositiveButton(com.tapjoy.sdk.R.string.ok, null);
                builder.setMessage(""); // the real message is set in onPrepareDialog
                builder.setPositiveButton(com.tapjoy.sdk.R.string.cancel, null);
                // Only the last setPositiveButton call counts; on screens other than
                // UpdateAccountAfterFbLogin, Retry goes through onRetryFacebookClicked.
                if (getClass().equals(UpdateAccountAfterFbLogin.class)) {
                    builder.setPositiveButton(com.tapjoy.sdk.R.string.ok, null);
                } else {
                    builder.setPositiveButton(com.tapjoy.sdk.R.string.cancel, null);
                    builder.setNegativeButton(R.string.login_retry, this::onRetryFacebookClicked);
                }
                return builder.create();

            case DIALOG_FB_LOGIN_PROBLEM:
                builder.setTitle(R.string.login_facebook_connect_problem);
                builder.setMessage(facebookErrorMessage);
                builder.setPositiveButton(com.tapjoy.sdk.R.string.ok, null);
                return builder.create();

            // OK asks the Facebook helper to sign in again with the same callback, so the
            // permission check runs again on success.
            case DIALOG_FB_REREQUEST_AUTHORIZATION:
                builder.setTitle(R.string.login_facebook_connect_problem);
                builder.setMessage(R.string.facebook_rerequest_permissions);
                builder.setNegativeButton(R.string.no_thanks, null);
                builder.setPositiveButton(com.tapjoy.sdk.R.string.ok, this::onRequestPermissionsClicked);
                return builder.create();

            default:
                return super.onCreateDialog(id);
        }

    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        if (id == DIALOG_FAILED_LOGIN) {
            if (errorMessage != null) {
                ((AlertDialog) dialog).setMessage(errorMessage);
            }
        }
    }

    /**
     * The Google path only calls onRegistrationHook, and the SMS and Apple paths only call
     * onSocialAccountHook, so the work depends on the subclass.
     */
    @Override
    public void onEmailRegister() {
        RegistrationFlowManager.startEmailRegistration(this);
    }

    @Override
    public void onGoogleRegister() {
        onRegistrationHook();
    }

    @Override
    public void onSmsVerificationRegister() {
        onSocialAccountHook(SocialAccountLoginManager.SocialAccountType.SMS_VERIFICATION);
    }

    @Override
    public void onAppleRegister() {
        onSocialAccountHook(SocialAccountLoginManager.SocialAccountType.APPLE);
    }

    /**
     * Public entry point to openInvitesPage.
     */
    public void onInvitesRequested() {
        openInvitesPage();
    }

    /**
     * Closes the progress dialogs without showing an error.
     */
    @Override
    public void onRegistrationDeclined() {
        reset();
        start2();
    }

    /**
     * On success the cached bitmap is cropped with the returned rectangle and shown. hasPhoto and
     * the shared crop are set only when the cache held a bitmap, and the icon hides only when
     * cropping produced one. On cancel the camera icon returns unless a photo already exists or
     * the photo is optional.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == this.photoRequestCode) {
            if (resultCode == RESULT_OK) {
                Bitmap tempHolder = ImageCache.getBitmap();
                Bitmap newBitmap = ImageUtils.cropBitmap(tempHolder, data.getParcelableExtra("rectResult"));
                this.imageUri = data.getData();
                if (tempHolder != null) {
                    this.hasPhoto = true;
                    RegistrationFlowManager.profilePictureCrop = data.getParcelableExtra("rectResult");
                }
                if (newBitmap != null) {
                    this.profileImageView.setImageDrawable(new CroppedBitmapDrawable(newBitmap));
                    setCameraVisible(false);
                }
            } else {
                setCameraVisible(!this.hasPhoto && !this.photoOptional);
            }
            if (cameraProgress != null) {
                cameraProgress.setVisibility(View.GONE);
            }
        }

        // Runs for every request code, including the photo one, so results the Facebook helper
        // started still reach it.
        facebookSession.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this request code is handled; a grant reopens the picture chooser, and a denial
        // does nothing.
        if (requestCode == 217) {
            if (PermissionHelper.isGranted(grantResults)) {
                openProfilePictureChooser();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                back();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Cancelling the loading dialog may log out through the feature when cancelOnDismiss is set,
     * and cancels pending work in each login manager whose guard field is set.
     */
    private void onProgressCancelled(DialogInterface dialog) {
        if (activityFeature != null && cancelOnDismiss) {
            activityFeature.logout2();
        }
        if (loginHelper != null) {
            loginHelper.cancelPendingTasks();
        }
        if (smsVerificationHelper != null) {
            regularLoginHelper.cancel();
        }
        if (appleSignInHelper != null) {
            appleLoginManager.cancel();
        }
    }

    private void onConnectionRetryClicked(DialogInterface dialog, int which) {
        RegistrationFlowManager.continueRegistration(this);
    }

    @Override
    protected boolean isSearchKeyEnabled() {
        return false;
    }

    /**
     * The login screen uses white links and no safety sentence; setRegisterTermsText uses blue
     * links and adds it.
     */
    protected void setLoginTermsText() {
        setTermsText(getString(R.string.by_signing_in_links) + " ", false, com.lantabex.ads.R.color.white);
    }

    protected void setRegisterTermsText() {
        setTermsText(getString(R.string.safety_by_clicking_done) + " ", true, R.color.belranix_blue);
    }

    /**
     * Builds the prefix, a terms link, the common_and word, a privacy link and a full stop, plus
     * an optional safety sentence with its own link. LinkMovementMethod is needed for the
     * clickable spans to respond. Layouts without the text view skip all of this.
     */
    private void setTermsText(String prependTerms, boolean includeSafety, int safetyColor) {
        TextView termsTextView = (TextView) findViewById(com.belranix.android.R.id.terms_of_use_text);

        if (termsTextView == null) return;

        termsTextView.setVisibility(View.VISIBLE);
        int textColor = getResources().getColor(safetyColor);

        SpannableStringBuilder termsText = new SpannableStringBuilder();
        termsText.append(prependTerms);
        termsText.append(AppUtils.linkTerms(this, textColor));
        termsText.append(" ").append(getString(R.string.common_and)).append(" ");
        termsText.append(AppUtils.linkPrivacy(this, textColor));
        termsText.append(".");
        if (includeSafety) {
            termsText.append(" ").append(getString(R.string.safety_read_our)).append(" ");
            termsText.append(AppUtils.linkSafety(this, textColor));
            termsText.append(".");
        }
        termsTextView.setText(termsText);
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Switches submitRegistration and the failed-login retry to the token path; no method here
     * turns it back off.
     */
    protected void enableFacebookMode() {
        usingFacebook = true;
    }

    /**
     * Called by DatePickerDialogFragment with a zero-based month, as Calendar uses.
     */
    @Override
    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        setBirthdayDate(year, monthOfYear, dayOfMonth);
    }

    public void onTosDismissed() {
    }

    protected void setDoneClickListener(View.OnClickListener listener) {
        if (doneButton != null) {
            doneButton.setOnClickListener(listener);
        }
    }

    public String formatBirthday(Date date) {
        return dateFormat.format(date);
    }

    /**
     * Needs birthdayButton, which setupBirthdayButton binds. For example 1990, 4, 17 gives
     * birthMonth 5 and a May 17 1990 date shown through dateFormat; the button's validation error
     * is cleared.
     */
    protected void setBirthdayDate(int year, int month, int day) {
        birthDay = day;
        birthMonth = month + 1; // stored 1-based, Calendar months are 0-based
        birthYear = year;
        birthdayDate = buildDate(year, month, day);

        birthdayButton.setText(formatBirthday(birthdayDate));
        birthdayButton.setError(null);
    }

    /**
     * Starts from the current instant, so the time of day stays at now; the default lenient
     * Calendar rolls invalid days over, e.g. month 1 day 30 becomes an early March date.
     */
    public Date buildDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        return cal.getTime();
    }

    /**
     * Override point for the picker's starting date when no birthday is known; the base returns
     * today.
     */
    protected Calendar getCalendar() {
        return Calendar.getInstance();
    }

    /**
     * When Constants.IS_BOYAHOY is set, both sections are hidden and gender and interest are fixed
     * at 2, the male code used by the radio handlers.
     */
    private void hideGenderAndInterestIfBoyahoy() {
        if (Constants.IS_BOYAHOY) {
            View genderContainer = findViewById(com.belranix.android.R.id.signup_gender_container);
            if (genderContainer != null) {
                genderContainer.setVisibility(View.GONE);
            }
            View interestContainer = findViewById(com.belranix.android.R.id.signup_interest_container);
            if (interestContainer != null) {
                interestContainer.setVisibility(View.GONE);
            }
            gender = 2;
            interestedIn = 2;
        }
    }

    /**
     * Created lazily on first use and reused afterwards.
     */
    protected GooglePlusSignInHelper getGooglePlusHelper() {
        if (googlePlusHelper == null) {
            googlePlusHelper = new GooglePlusSignInHelper(this);
        }
        return googlePlusHelper;
    }

    private void onRequestPermissionsClicked(DialogInterface dialog, int which) {
        facebookSession.retryLogin(this, facebookCallback);
    }

    /**
     * Nothing happens on an invalid form. The email is trimmed, and if the validator suggests a
     * correction, a dialog shows both spellings and logs a "Wrong Email" event; otherwise
     * PasswordUtils.prepare runs before the flow continues.
     */
    protected void onContinueClicked() {
        if (isFormValid()) {
            email = emailField.getText().toString().trim();
            String correctedEmail = emailValidator.suggestEmailCorrection(email);
            if (correctedEmail != null) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setInverseBackgroundForced(true);
                alertDialog.setTitle(R.string.setup_profile);
                alertDialog.setNegativeButton(R.string.changeEmail, null); // cancels the dialog
                alertDialog.setPositiveButton(R.string.continue_str, this::onChangeEmailClicked);
                alertDialog.setMessage(getString(R.string.wrong_email_text, correctedEmail, email));
                alertDialog.show();
                CacheHolder.getInstance().logEvent("SignUp - Error", "Error", "Wrong Email");
            } else {
                PasswordUtils.prepare();
                RegistrationFlowManager.continueRegistration(this);
            }
        }
    }

    public void bindUserInitialization() {
        // startWith delivers the current value at once, and later changes follow from the
        // observable; observeOn puts handleRegistrationResult on the main thread, where it touches
        // dialogs and starts activities.
        bind(UserService.isUserInitializedAsObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .startWith(UserService.isUserInitialized())
                .subscribe(this::handleRegistrationResult));
    }

    private void showBirthdayPicker() {
        Calendar cal = Calendar.getInstance();
        // The stored month is 1-based, so it is turned back into Calendar's 0-based month:
        // birthMonth 5 opens the picker in May.
        if (birthYear > 0 && birthMonth > 0 && birthDay > 0) {
            cal.set(birthYear, birthMonth - 1, birthDay);
        } else {
            cal = getCalendar();
        }
        DatePickerDialogFragment datePickerFrag = DatePickerDialogFragment.newInstance(cal, true);
        datePickerFrag.setListener(this);
        datePickerFrag.showFromActivity(this);
    }

    /**
     * Shows the cancelable loading dialog through handler; dismissLoginDialog hides it.
     */
    public void showLoginDialog() {
        handler.sendMessage(handler.obtainMessage(0, DIALOG_PROGRESS, 0));
    }

    public void dismissLoginDialog() {
        handler.sendMessage(handler.obtainMessage(1, DIALOG_PROGRESS, 0));
    }

    /**
     * onCancel shows a toast only in debug builds. onError logs out of Facebook and reports any
     * error other than a cancellation through DIALOG_FB_LOGIN_PROBLEM. onSuccess first records in
     * RegistrationFlowManager whether birthday or email was denied, then submits with basic
     * permissions or asks again for them.
     */
    private void initFacebookCallback() {
        facebookSession = new FacebookLoginHelper();

        facebookCallback = new FacebookCallback<LoginResult>() {

            @Override
            public void onCancel() {
                if (Constants.DEBUG_LOG) {
                    Toast.makeText(BaseRegistrationActivity.this, "Facebook registration cancelled", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(FacebookException error) {
                facebookSession.logout();

                if (!(error instanceof FacebookOperationCanceledException)) {
                    // Read when onCreateDialog builds DIALOG_FB_LOGIN_PROBLEM, so it must be set
                    // before the show message is queued.
                    facebookErrorMessage = error.getMessage();
                    handler.sendMessage(handler.obtainMessage(0, DIALOG_FB_LOGIN_PROBLEM, 0));
                }
            }

            @Override
            public void onSuccess(LoginResult result) {
                RegistrationFlowManager.birthdayPermissionDenied = BaseRegistrationActivity.this.facebookSession.isBirthdayPermissionDenied();
                RegistrationFlowManager.emailPermissionDenied = BaseRegistrationActivity.this.facebookSession.isEmailPermissionDenied();
                if (facebookSession.hasBasicPermissions()) {
                    submitRegistration();
                } else {
                    handler.sendMessage(handler.obtainMessage(0, DIALOG_FB_REREQUEST_AUTHORIZATION, 0));
                }
            }
        };
    }

    public Bundle getAccountExtras() {
        return accountExtras;
    }

    /**
     * Any view in the window supplies the token; without a first-name field the keyboard is left
     * as it is.
     */
    public void hideKeyboard() {
        if (firstNameField != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(firstNameField.getWindowToken(), 0);
        }
    }

    @Override
    public boolean shouldShowAdColonyForActivity() {
        return false;
    }
}
