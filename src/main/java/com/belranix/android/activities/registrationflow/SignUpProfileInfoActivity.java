/*
 * Handles the profile step of sign-up: first name, birthday, gender and interest, optionally
 * prefilled from social-account data in the launching intent. On continue, the form is validated
 * and stored in RegistrationFlowManager, an analytics event is sent, and a GDPR check decides
 * whether to show the terms dialog first or start SMS or Apple registration right away.
 * createContinueListener stores the activity reference that the dialog and registration steps
 * later read, so it must be called before any continue tap reaches them. The form fields,
 * validator and login helpers come from BaseRegistrationActivity.
 */
package com.belranix.android.activities.registrationflow;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.belranix.android.R;
import com.belranix.android.activities.BaseBelranixActivity;
import com.belranix.android.connector.Constants;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.gdpr.TosPreRegisterDialogFragment;
import com.belranix.android.signinwithapple.SignInWithAppleLoginManager;
import com.belranix.android.utils.socialaccounts.SocialAccountData;
import com.belranix.android.utils.socialaccounts.SocialAccountLoginManager;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.AnalyticsMessages;
import unnamed.AvatarDrawable;
import unnamed.AvatarRequest;
import unnamed.BitmapMemoryCache;
import unnamed.CacheHolder;
import unnamed.ConsentManager;
import unnamed.ImageLoadListener;
import unnamed.BelranixLog2;
import unnamed.SmsVerificationLoginManager;

public class SignUpProfileInfoActivity extends BaseRegistrationActivity {

    /**
     * Filled in onCreate from the prefill bundle and possibly null. populateSocialAccountData
     * writes into it, so registration needs it to be set.
     */
    protected SocialAccountData socialAccountData;
    /**
     * Set only by createContinueListener. Its referent is cast to BaseBelranixActivity wherever it
     * is read.
     */
    private WeakReference activityRef;

    /**
     * Each time validation passes, this also stores the gender, interest, name and birthday in the
     * RegistrationFlowManager singleton. The birthday uses the MM/dd/yyyy format, so 5 March 1990
     * becomes "03/05/1990".
     */
    @Override
    protected boolean isFormValid() {

        if (validateFields()) {

            String name = firstNameField.getText().toString();

            // Locale.US keeps the digits and separators the same whatever the device locale is.
            String dateString = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(birthdayDate);

            RegistrationFlowManager.getInstance().setGenderAndInterest(gender, interestedIn);
            RegistrationFlowManager.getInstance().setProfileInfo(name, dateString, hasPhoto, allowSkip);

            return true;
        }

        return false;
    }

    @Override
    protected void onSocialAccountHook(SocialAccountLoginManager.SocialAccountType socialAccountType) {
        // Account types other than SMS verification and Apple do nothing here.
        switch (socialAccountType) {
            case SMS_VERIFICATION:
                registerWithSms();
                break;
            case APPLE:
                registerWithApple();
                break;
        }
    }

    protected View.OnClickListener createContinueListener(WeakReference activityRef, SocialAccountLoginManager.SocialAccountType socialAccountType) {
        this.activityRef = activityRef;
        return v -> onContinueClicked(socialAccountType, v);
    }

    /**
     * Validation runs again inside isFormValid, so a tap either stores the data and continues, or
     * only logs a debug message.
     */
    private void onContinueClicked(SocialAccountLoginManager.SocialAccountType socialAccountType, View v) {
        if (isFormValid()) {
            JSONObject signupDataToLog = buildSignupData(buildProfileJson(), socialAccountType);
            AnalyticsMessages.sendObject("funnel.signup.android.createprofile.continue", signupDataToLog);
            CacheHolder.getInstance().trackEvent("SignUp - Profile Info Completed");
            // The GDPR check decides the next step. true shows the terms dialog, and false goes
            // straight to registration.
            bind(ConsentManager.checkGdprRequired()
                    .subscribe(result -> onTosResult(socialAccountType, (Boolean) result), error -> {
                        ((Throwable) error).printStackTrace();
                        // If the check fails, it is treated as consent being required, so the
                        // terms dialog is shown instead of registration starting.
                        onTosResult(socialAccountType, true);
                    }));
        }
        else {
            if (Constants.DEBUG_LOG) BelranixLog2.debug("belranix", "data validation failed!!!");
        }
    }

    /**
     * Each supported account type passes a different numeric type code. Any other type leaves the
     * result null.
     */
    private JSONObject buildSignupData(JSONObject data, SocialAccountLoginManager.SocialAccountType socialAccountType) {
        JSONObject dataToLog = null;

        switch (socialAccountType) {
            case SMS_VERIFICATION:
                dataToLog = AnalyticsMessages.createTypedData(data, 4);
                break;
            case APPLE:
                dataToLog = AnalyticsMessages.createTypedData(data, 5);
                break;
        }
        return dataToLog;
    }

    private void onTosResult(SocialAccountLoginManager.SocialAccountType socialAccountType, Boolean gdpr) {
        if (gdpr) {
            // The dialog is posted with runOnUiThread because this callback runs on whatever
            // thread the subscription delivers on.
            runOnUiThread(() -> showTosDialogFor(socialAccountType));
        }
        else {
            onSocialAccountHook(socialAccountType);
        }
    }

    private void showTosDialogFor(SocialAccountLoginManager.SocialAccountType socialAccountType) {
        showTosDialog((BaseBelranixActivity)activityRef.get(), socialAccountType);
    }

    /**
     * The helper is given the activity from activityRef and the base class's alternate register
     * and login callbacks, and the social data is filled in just before the call.
     */
    private void registerWithSms() {
        populateSocialAccountData();
        regularLoginHelper = new SmsVerificationLoginManager((BaseBelranixActivity)activityRef.get(), registerCallbackAlt, loginCallbackAlt);
        regularLoginHelper.registerWithSmsVerification(socialAccountData, hasPhoto);
    }

    private void registerWithApple() {

        populateSocialAccountData();
        appleLoginManager = new SignInWithAppleLoginManager((BaseBelranixActivity)activityRef.get(), registerCallbackAlt, loginCallbackAlt);
        appleLoginManager.registerSignInWithApple(socialAccountData, hasPhoto);
    }


    /**
     * Copies the form into socialAccountData using its own codes. Gender form value 2 becomes 0
     * and 1 stays 1. Interest values 2 and 0 are swapped and 1 stays 1. Any other value leaves the
     * existing field as it is. The birthday uses yyyy-MM-dd, so 5 March 1990 becomes "1990-03-05".
     */
    protected void populateSocialAccountData() {

        stop();
        socialAccountData.firstName = firstNameField.getText().toString();

        if (this.gender == 2) socialAccountData.gender = 0;
        else if (this.gender == 1) socialAccountData.gender = 1;

        String birthdayBuilder = "" +
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(this.birthdayDate);

        socialAccountData.birthday = birthdayBuilder;

        if (this.interestedIn == 2) socialAccountData.interestedIn = 0;
        else if (this.interestedIn == 1) socialAccountData.interestedIn = 1;
        else if (this.interestedIn == 0) socialAccountData.interestedIn = 2;
    }


    /**
     * Checks fields in the order name, birthday, gender, interest, and records an error event for
     * the first one that fails. It returns false if the views have not been initialised. Only the
     * validation uses the trimmed name, while isFormValid stores the untrimmed text.
     */
    public boolean validateFields() {

        // stops at the first invalid field
        if (firstNameField != null) {
            if (!emailValidator.validateName(this, firstNameField.getText().toString().trim())) {
                this.trackCreateProfileError("Invalid name", 2);
                return false;
            }

            if (!emailValidator.validateBirthday(this, birthdayDate)) {
                this.trackCreateProfileError("Invalid birthday", 2);
                return false;
            }

            if (!emailValidator.validateGender(this, this.gender)) {
                this.trackCreateProfileError("Invalid gender", 2);
                return false;
            }

            if (!emailValidator.validateInterest(this, this.interestedIn)) {
                this.trackCreateProfileError("Invalid interested in", 2);
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Picks the terms-dialog type that matches the account type. Other types show nothing.
     */
    private void showTosDialog(BaseBelranixActivity activity, SocialAccountLoginManager.SocialAccountType socialAccountType) {
        switch (socialAccountType) {

            case SMS_VERIFICATION:
                TosPreRegisterDialogFragment.showWithType(activity.getSupportFragmentManager(), TosPreRegisterDialogFragment.Type.SMS_VERIFICATION);
                break;

            case APPLE:
                TosPreRegisterDialogFragment.showWithType(activity.getSupportFragmentManager(), TosPreRegisterDialogFragment.Type.APPLE);
                break;
        }
    }

    private void adjustContentSizing() {
        adjustContentWidth(R.id.content_layout, R.dimen.wide_content_max_width);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustContentSizing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String photoUrl = null;
        super.onCreate(savedInstanceState);
        CacheHolder.getInstance().trackEvent("SignUp - Profile Info");
        setContentView(R.layout.registration_initial);
        adjustContentSizing();
        Bundle extras = getIntent().getExtras();
        String firstName = null;
        if (extras != null) {
            Bundle prefillBundle = extras.getBundle("REGISTRATION_PREFILL_BUNDLE");
            if (prefillBundle != null) {
                // The prefill is optional. With no extras, bundle or data, the form starts empty.
                socialAccountData = prefillBundle.getParcelable("SOCIAL_ACCOUNTS_DATA");
                if (socialAccountData != null) {
                    firstName = socialAccountData.firstName;
                    photoUrl = socialAccountData.photoUrl;
                    if (socialAccountData.birthday != null) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        try {
                            // A birthday of "1990-03-05" gives birthDay 5, birthMonth 2 (Calendar
                            // months start at 0) and birthYear 1990. If parsing fails, these
                            // fields and birthdayDate keep their previous values.
                            birthdayDate = dateFormat.parse(socialAccountData.birthday);
                            Calendar birthday = Calendar.getInstance();
                            birthday.setTime(birthdayDate);
                            birthDay = birthday.get(Calendar.DAY_OF_MONTH);
                            birthMonth = birthday.get(Calendar.MONTH);
                            birthYear = birthday.get(Calendar.YEAR);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // This check runs even when parsing succeeded, so a "0000" year always
                        // clears both the year and the date.
                        if (socialAccountData.birthday.startsWith("0000")) {
                            // invalid birth year, reset it
                            birthYear = -1;
                            birthdayDate = null;
                        }
                    }
                }
            }
        }

        // Views must exist before the prefilled name is put into firstNameField.
        initViews();

        if (firstName != null) {
            firstNameField.setText(firstName);
        }

        // For this build flag, both gender and interest are preselected as male.
        if (Constants.IS_BOYAHOY) {
            genderGroup.check(R.id.signup_gender_male);
            interestGroup.check(R.id.signup_interest_male);
        }

        // Done continues an email sign-up (the subclasses of a social sign-up set their own); the
        // terms text tells what tapping Done agrees to.
        setDoneClickListener(v -> onContinueClicked());
        setRegisterTermsText();

        loadProfileImage(photoUrl);
        DependencyRegistry.getInstance().getFcmManager().registerIfNeeded();
    }

    /**
     * Loading only starts when a URL was prefilled. If the result is a non-null bitmap, it is
     * shown as the avatar, the camera prompt is hidden and photoOptional is set. A null bitmap
     * leaves the view unchanged.
     */
    private void loadProfileImage(String photoUrl) {
        if (photoUrl != null) {
            AvatarRequest request = new AvatarRequest(profileImageView, photoUrl)
                    .withProgressView(cameraProgress)
                    .withListener(new ImageLoadListener() {
                        @Override
                        public void onImageLoaded(AvatarRequest avatarRequest, Bitmap result, boolean fromCache, boolean instantlyFromCache) {
                            if (result != null) {
                                AvatarDrawable drawable = new AvatarDrawable(result);
                                profileImageView.setImageDrawable(drawable);
                                setCameraVisible(false);
                                photoOptional = true;
                            }
                        }
                    })
                    .withOption(true);
            BitmapMemoryCache.getInstance().enqueue(request);
        }
    }
}
