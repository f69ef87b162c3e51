/*
 * Checks sign-up and profile fields (birthday, email, name, gender, interest, passwords) and, on
 * failure, shows an AlertDialog whose message is picked by an integer id in showDialog. A failing
 * check shows one dialog and returns false. validatePasswords also returns false with no dialog
 * when either password is null. The same-day birthday case shows a Yes/No warning instead, and its
 * No button calls the optional WrongBirthdayHandler. validateBirthday stores its date in a field
 * because that warning formats it later. Email domain typo suggestions come from a lazily built
 * map that is filled only when a build constant enables it.
 */
package com.belranix.android.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flurv.android.R;
import com.belranix.android.activities.registrationflow.BasePreRegistrationActivity;
import com.belranix.android.connector.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConfig;
import unnamed.TextUtil;

public class InputValidator {

    public interface WrongBirthdayHandler {
        void showBirthdayDialog();
    }

    /**
     * Dialog ids for showDialog's switch; every value differs, so each id selects one message.
     */
    static final int INPUT_BIRTHDAY = 1;
    private static final int INPUT_BIRTHDAY_SAME_DAY = 14;
    static final int INPUT_CURRENT_PASSWORD = 13;
    static final int INPUT_CURRENT_PASSWORD_EMPTY = 12;
    static final int INPUT_NAME = 3;
    static final int INPUT_EMAIL = 4;
    static final int INPUT_EMAIL_INVALID = 5;
    static final int INPUT_EMPTY_PASSWORD = 6;
    static final int INPUT_GENDER = 7;
    static final int INPUT_INTEREST = 8;
    static final int INPUT_NEW_PASSWORD = 9;
    static final int INPUT_CONFIRM_NEW_PASSWORD = 10;
    private static final int INPUT_MIN_PASSWORD = 11;

    /**
     * May be null; the same-day warning's No button then only closes the dialog.
     */
    private final WrongBirthdayHandler birthdayHandler;
    /**
     * Last date given to validateBirthday; the same-day warning formats it, so it must be set
     * before that dialog is built.
     */
    private Date birthday = null;
    /**
     * Maps a correct domain to its known misspellings; stays null until initEmailSuggestions or
     * suggestEmailDomain runs.
     */
    public HashMap<String, ArrayList<String>> emailSuggestions = null;

    public InputValidator() {
        this(null);
    }

    public InputValidator(WrongBirthdayHandler birthdayHandler) {
        this.birthdayHandler = birthdayHandler;
    }

    @SuppressWarnings("SameParameterValue")
    private Dialog showErrorDialog(Context ctx, int input) {
        return showDialog(ctx, input, null);
    }

    /**
     * Compares calendar fields in the default time zone and ignores time of day; e.g. 5 March
     * 09:00 and 5 March 23:59 give true, while 5 March 23:59 and 6 March 00:01 give false.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    private static void doNothing(DialogInterface dialog, int which) {
    }

    /**
     * Bound to the No button of the same-day warning so the caller can reopen its birthday picker.
     */
    private void onBirthdayDialogDismissed(DialogInterface dialog, int which) {
        if (birthdayHandler != null) {
            birthdayHandler.showBirthdayDialog();
        }
    }

    /**
     * Builds and shows the dialog at once; a null title falls back to the profile setup title, and
     * an id not in the switch yields a titled dialog with only the OK button.
     */
    private Dialog showDialog(Context ctx, int input, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setInverseBackgroundForced(true);

        if (title != null) {
            builder.setTitle(title);
        } else {
            builder.setTitle(R.string.setup_profile);
        }
        // A null listener means OK just dismisses the dialog.
        builder.setPositiveButton(R.string.ok, null);

        switch (input) {
            case INPUT_NAME:
                builder.setMessage(R.string.common_name_empty);
                break;
            case INPUT_EMAIL:
                builder.setMessage(R.string.emailEmpty);
                break;
            case INPUT_EMAIL_INVALID:
                builder.setMessage(R.string.emailInvalid);
                break;
            case INPUT_BIRTHDAY:
                builder.setMessage(R.string.setup_profile_birthday_value_invalid);
                break;
            case INPUT_GENDER:
                builder.setMessage(R.string.signup_gender_empty);
                break;
            case INPUT_INTEREST:
                builder.setMessage(R.string.signup_interest_empty);
                break;
            case INPUT_CURRENT_PASSWORD:
                builder.setMessage(R.string.current_password_wrong);
                break;
            case InputValidator.INPUT_NEW_PASSWORD:
                builder.setMessage(R.string.signup_passwords_dont_match);
                break;
            case InputValidator.INPUT_CONFIRM_NEW_PASSWORD:
                builder.setMessage(R.string.signup_empty_confirm_password);
                break;
            case INPUT_MIN_PASSWORD:
                // Formats the reminder with the configured minimum length, read at display time.
                builder.setMessage(ctx.getString(R.string.minimum_password_length_reminder, AppConfig.getInstance().getMinPasswordLength()));
                break;
            case INPUT_BIRTHDAY_SAME_DAY:
                // Replaces the title and the OK button with Yes/No; Yes only dismisses, No hands
                // off to birthdayHandler.
                builder.setTitle(R.string.warning)
                        .setMessage(ctx.getString(R.string.setup_profile_birthday_same_day, BasePreRegistrationActivity.BIRTHDAY_FORMAT.format(birthday)))
                        .setPositiveButton(R.string.common_yes, InputValidator::doNothing)
                        .setNegativeButton(R.string.common_no, this::onBirthdayDialogDismissed);
                break;
            case InputValidator.INPUT_CURRENT_PASSWORD_EMPTY:
                builder.setMessage(R.string.current_password_empty);
                break;
            case InputValidator.INPUT_EMPTY_PASSWORD:
                builder.setMessage(R.string.login_empty_password);
                break;
        }
        return builder.show();
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty new, empty confirm,
     * mismatch, too short. E.g. with a minimum of 6, "abc"/"abc" passes the first three and fails
     * on length.
     */
    private boolean validatePasswords(Context ctx, String newPassword, String confirmPassword,
                                      String title) {
        if ((newPassword != null) && (confirmPassword != null)) {
            if (newPassword.equals("")) {
                showDialog(ctx, InputValidator.INPUT_EMPTY_PASSWORD, title);
                return false;
            } else if (confirmPassword.equals("")) {
                showDialog(ctx, InputValidator.INPUT_CONFIRM_NEW_PASSWORD, title);
                return false;
            } else if (!newPassword.equals(confirmPassword)) {
                showDialog(ctx, InputValidator.INPUT_NEW_PASSWORD, title);
                return false;
            } else if (newPassword.length() < AppConfig.getInstance().getMinPasswordLength()) {
                showDialog(ctx, InputValidator.INPUT_MIN_PASSWORD, title);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Builds the map only once. With the test flag off it stays empty, so suggestEmailDomain never
     * finds a match.
     */
    public void initEmailSuggestions() {
        if (emailSuggestions == null) {
            emailSuggestions = new HashMap<>();

            if (Constants.TEST_EMAIL_SUGGESTIONS) {
                ArrayList<String> gmailSuggestions = new ArrayList<>();
                gmailSuggestions.add("gamil.com");
                gmailSuggestions.add("gmali.com");
                gmailSuggestions.add("gmial.com");

                emailSuggestions.put("gmail.com", gmailSuggestions);

                ArrayList<String> yahooSuggestions = new ArrayList<>();
                yahooSuggestions.add("yaho.com");
                yahooSuggestions.add("yohoo.com");
                emailSuggestions.put("yahoo.com", yahooSuggestions);
            }
        }
    }

    /**
     * A null date is rejected first, then a date at or after the current instant. Only after that
     * is a past time earlier today caught, which shows the same-day warning. All three cases
     * return false.
     */
    public boolean validateBirthday(Context ctx, Date date) {
        this.birthday = date;
        if (birthday == null) {
            showErrorDialog(ctx, INPUT_BIRTHDAY);
            return false;
        }
        Date today = new Date();
        // equals only matches the same millisecond; after covers any later moment.
        if (birthday.after(today) || birthday.equals(today)) {
            showErrorDialog(ctx, INPUT_BIRTHDAY);
            return false;
        }
        // Reached only for a time earlier today, e.g. today at 00:00 when it is now 14:00.
        if (isSameDay(birthday, today)) {
            showErrorDialog(ctx, INPUT_BIRTHDAY_SAME_DAY);
            return false;
        }
        return true;
    }

    public boolean validateEmail(Context ctx, String email) {
        // A whitespace-only address counts as empty rather than invalid.
        if ((email == null) || (email.trim().equals(""))) {
            showErrorDialog(ctx, INPUT_EMAIL);
            return false;
        }

        if (!AppUtils.isValidEmail(email)) {
            showErrorDialog(ctx, INPUT_EMAIL_INVALID);
            return false;
        }
        return true;
    }

    public boolean validateName(Context ctx, String name) {
        // Name must not be null; only the empty string fails, so whitespace passes.
        if (name.equals("")) {
            showErrorDialog(ctx, INPUT_NAME);
            return false;
        }
        return true;
    }

    public boolean validateGender(Context ctx, int ggenderIndex) {
        // A negative index means no option was chosen.
        if (ggenderIndex < 0) {
            showErrorDialog(ctx, INPUT_GENDER);
            return false;
        }
        return true;
    }

    public boolean validateInterest(Context ctx, int interestIndex) {
        if (interestIndex < 0) {
            showErrorDialog(ctx, INPUT_INTEREST);
            return false;
        }
        return true;
    }

    public boolean validateNewPassword(Context ctx, String newPassword, String confirmPassword) {
        return validatePasswords(ctx, newPassword, confirmPassword, null);
    }

    /**
     * The current password is checked before the new pair, and every dialog this call may show
     * uses the same title.
     */
    public boolean validateCurrentPassword(Context ctx, String currentPassword,
                                           String newPassword, String confirmPassword,
                                           String dialogTitle) {
        if (TextUtil.isEmpty(currentPassword)) {
            showDialog(ctx, INPUT_CURRENT_PASSWORD_EMPTY, dialogTitle);
            return false;
        }
        return validatePasswords(ctx, newPassword, confirmPassword, dialogTitle);
    }

    public String suggestEmailDomain(String email) {
        initEmailSuggestions();

        String emailDomain = null;

        // A trailing '@' leaves no domain, so null is returned.
        int pos = email.indexOf("@");
        if (pos >= 0 && pos < email.length() - 1) {
            emailDomain = email.substring(pos + 1);
        }

        if (emailDomain == null) {
            return null;
        }

        List<String> validEmailDomains = new ArrayList<>(emailSuggestions.keySet());
        // Lowercasing makes the lookup case-insensitive, e.g. "GMAIL.COM" counts as correct.
        if (validEmailDomains.contains(emailDomain.toLowerCase())) {
            return null;
        }

        // HashMap order is unspecified; the first key whose list holds the domain wins.
        for (String suggestion : emailSuggestions.keySet()) {
            ArrayList<String> alternatives = emailSuggestions.get(suggestion);
            if (alternatives.contains(emailDomain.toLowerCase())) {
                // replace uses the domain as typed, so it matches the address text in its original
                // case.
                return email.replace(emailDomain, suggestion);
            }
        }
        return null;
    }
}
