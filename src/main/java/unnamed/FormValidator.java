/*
 * Checks registration and password form fields. On the first rule that fails, it shows an
 * AlertDialog for a numeric error code and returns false. Each public validate method maps its
 * failures to codes, and showErrorWithTitle turns each code into a message with an optional title
 * override. A birthday on today's date instead produces a yes/no warning, whose "no" button
 * reports to the WarningCallback when one was given. Email typo correction uses a lazily built map
 * from good domains to their known misspellings.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belranix.android.activities.registrationflow.BaseRegistrationActivity;
import com.belranix.android.connector.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import belranix.res.R;

public class FormValidator
{
	/**
	 * Notified only when the user answers no to the same-day birthday warning (code 14).
	 */
	public interface WarningCallback
	{
		public void onWarningRejected();
	}

	private final WarningCallback callback;
	/**
	 * The last birthday passed to validateBirthday, read when the code 14 message is built.
	 */
	private Date birthday = null;
	public HashMap emailSuggestions = null; // correct domain to list of its misspellings

	public FormValidator()
	{
		this(null);
	}

	public FormValidator(final WarningCallback callback)
	{
		this.callback = callback;
	}

	/**
	 * Compares year, month and day of month in the default time zone, ignoring the time of day.
	 */
	public static boolean isSameDay(final Date date1, final Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        boolean sameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                          cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                          cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
        return sameDay;
    }

	private static void ignoreClick(DialogInterface dialog, int which)
	{
		// ignore birthday warning
	}

	private void notifyCallback(final DialogInterface dialog, int which)
	{
		if(callback != null)
		{
			callback.onWarningRejected();
		}
	}


	/**
	 * Shows an error Dialog depending on the error code
	 *
	 * @param code
	 * @return the showed Dialog
	 */
	private Dialog showError(Context context, int code)
	{
		return showErrorWithTitle(context, code, null);
	}

	/**
	 * An unknown code still shows a dialog with the title and OK button but no message. Code 14
	 * replaces the title with the warning string even when one is passed. It also replaces OK with
	 * "yes", which only closes the dialog, and "no", which calls the callback.
	 */
	private Dialog showErrorWithTitle(Context context, int code, final String title)
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setInverseBackgroundForced(true);
		if (title != null) {
			dialogBuilder.setTitle(title);
		} else {
			dialogBuilder.setTitle(R.string.setup_profile);
		}
		dialogBuilder.setPositiveButton(com.tapjoy.sdk.R.string.ok, null);
		switch (code)
		{
			case 1:
				dialogBuilder.setMessage(R.string.setup_profile_birthday_value_invalid);
				break;
			case 3:
				dialogBuilder.setMessage(R.string.common_name_empty);
				break;
			case 4:
				dialogBuilder.setMessage(R.string.emailEmpty);
				break;
			case 5:
				dialogBuilder.setMessage(R.string.emailInvalid);
				break;
			case 6:
				dialogBuilder.setMessage(R.string.login_empty_password);
				break;
			case 7:
				dialogBuilder.setMessage(R.string.signup_gender_empty);
				break;
			case 8:
				dialogBuilder.setMessage(R.string.signup_interest_empty);
				break;
			case 9:
				dialogBuilder.setMessage(R.string.signup_passwords_dont_match);
				break;
			case 10:
				dialogBuilder.setMessage(R.string.signup_empty_confirm_password);
				break;
			case 11:
				dialogBuilder.setMessage(context.getString(R.string.minimum_password_length_reminder,
						AppSettings.getFeatureFlags().getMinPasswordLength()));
				break;
			case 12:
				dialogBuilder.setMessage(R.string.current_password_empty);
				break;
			case 13:
				dialogBuilder.setMessage(R.string.current_password_wrong);
				break;
			case 14:
				dialogBuilder.setTitle(R.string.warning)
				.setMessage(context.getString(R.string.setup_profile_birthday_same_day, BaseRegistrationActivity.dateFormat.format(birthday)))
				.setPositiveButton(R.string.common_yes, (dialog, which) -> ignoreClick(dialog, which))
				.setNegativeButton(R.string.common_no, (dialog, which) -> this.notifyCallback(dialog, which));
				break;
		}

		return dialogBuilder.show();
	}

	/**
	 * validate password as entered in login + register flow
	 *
	 * @param context
	 * @param password
	 * @param confirmPassword
	 * @param title
	 * @return
	 */
	private boolean validatePassword(Context context, String password, String confirmPassword, final String title)
	{
		// Null inputs fail silently, without a dialog. Otherwise the checks run in the order empty
		// password, empty confirmation, mismatch, minimum length, and only the first failure is
		// shown. For example, "abc" twice with a minimum of 6 passes the first three checks and
		// shows code 11.
		if (password == null || confirmPassword == null)
		{
			return false;
		}
		if (password.equals(""))
		{
			showErrorWithTitle(context, 6, title);
			return false;
		}
		if (confirmPassword.equals(""))
		{
			showErrorWithTitle(context, 10, title);
			return false;
		}

		if (!password.equals(confirmPassword))
		{
			showErrorWithTitle(context, 9, title);
			return false;
		}

		if (password.length() < AppSettings.getFeatureFlags().getMinPasswordLength())
		{
			showErrorWithTitle(context, 11, title);
			return false;
		}
		return true;
	}

	public void initEmailSuggestions(){
		// Built once; later calls keep the existing map, which stays empty unless the test flag
		// was set on first use.
		if(emailSuggestions == null){
			emailSuggestions = new HashMap();

			if(Constants.TEST_EMAIL_SUGGESTIONS){
				ArrayList<String> array = new ArrayList<String>();
				array.add("gamil.com");
				array.add("gmali.com");
				array.add("gmial.com");
				emailSuggestions.put("gmail.com", array);

				array = new ArrayList<String>();
				array.add("yaho.com");
				array.add("yohoo.com");
				emailSuggestions.put("yahoo.com", array);
			}
		}
	}

	/**
	 * @param birthday needs to be provided as Date to allow other registration flows where birthday is not part of signupData
	 * @return true if input is valid
	 */
	public boolean validateBirthday(Context context, Date birthday)
	{
		this.birthday = birthday; // store for usage in error dialog
		// A null birthday, or one after or exactly equal to the current instant, gets code 1. An
		// earlier time today, such as this morning, reaches the same-day check, gets the warning
		// dialog and still returns false.
		if (birthday == null) {
			showError(context, 1);
			return false;
		}
		Date now = new Date();
		if (birthday.after(now) || birthday.equals(now)) {
			showError(context, 1);
			return false;
		}
		if (isSameDay(birthday, now)) {
			showError(context, 14);
			return false;
		}
		return true;
	}

	public boolean validateEmail(Context context, String email)
	{

		// Whitespace-only input counts as empty and is reported before the format check.
		if(email == null || email.trim().equals(""))
		{
			showError(context, 4);
			return false;
		}

		if(!AppUtils.isValidEmail(email))
		{
			showError(context, 5);
			return false;
		}

		return true;
	}

	public boolean validateName(Context context, String name)
	{

		// name must be non-null; only the exact empty string is rejected, so a name of spaces
		// passes.
		if (name.equals(""))
		{
			showError(context, 3);
			return false;
		}

		return true;
	}

	public boolean validateGender(Context context, int gender)
	{

		// A negative value means nothing was chosen; zero and above are accepted.
		if(gender < 0)
		{
			showError(context, 7);
			return false;
		}

		return true;
	}

	public boolean validateInterest(Context context, int interest)
	{

		if(interest < 0)
		{
			showError(context, 8);
			return false;
		}

		return true;
	}

	public boolean validatePasswords(Context context, String password, String confirmPassword)
	{
		return validatePassword(context, password, confirmPassword, null);
	}

	public boolean validateCurrentPassword(Context context, String newPassword, String confirmPassword, String currentPassword, String title)
	{
		// The current password is checked before the new pair, and every dialog on this path uses
		// the given title.
		if (StringUtils2.isEmpty(currentPassword)) {
			showErrorWithTitle(context, 12, title);
			return false;
		}

		return validatePassword(context, newPassword, confirmPassword, title);
	}

	/**
	 * Suggests a correction for an email whose domain is a known misspelling
	 * of one of the domains in emailSuggestions.
	 *
	 * @param email
	 * @return the corrected email, or null if there is nothing to suggest
	 */
	public String suggestEmailCorrection(String email)
	{
		initEmailSuggestions();
		String domain = null;
		int location = email.indexOf("@");
		if (location >= 0 && location < email.length()-1)
			domain = email.substring(location+1);
		else
			return null;

		if (domain == null)
			return null;

		Set<String> domains = emailSuggestions.keySet();
		if (domains.contains(domain.toLowerCase()))
			return null;

		for(String theoricallyGoodDomain : domains)
		{
			ArrayList<String> mailTypos = (ArrayList) emailSuggestions.get(theoricallyGoodDomain);
			if (mailTypos.contains(domain.toLowerCase()))
			{
				return email.replace(domain, theoricallyGoodDomain);
			}
		}

		return null;
	}
}
