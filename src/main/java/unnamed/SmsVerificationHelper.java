/*
 * Runs phone-number verification by SMS as a sign-in step: startVerification opens the
 * phone-number screen for a result, and the host activity must pass its activity results to
 * onActivityResult. A result with both a phone number and an id becomes a JSON string stored on a
 * SocialAccountData and in requestJson before onSignInSuccess. A missing result calls
 * onSignInCancelled; one lacking either field gets no callback; both cases show a short toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.belranix.android.utils.socialaccounts.SocialAccountData;
import com.belranix.android.verification.sms.SmsReportVerificationResult;
import com.belranix.android.verification.sms.SmsVerificationEnterPhoneNumberActivity;

import belranix.res.R;

public class SmsVerificationHelper {

    /**
     * Request code that lets onActivityResult tell this screen's result apart; results with other
     * codes are ignored.
     */
    private static final int REQUEST_CODE_SMS_LOGIN = 60053;
    private String requestJson;
    private Activity activity;
    private SmsVerificationCallback callback;
    private SmsReportVerificationResult result;

    public SmsVerificationHelper(FragmentActivity activity, SmsVerificationCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public String getRequestJson() {
        return requestJson;
    }

    /**
     * Builds a JSON object with phone and id properties from the result's two fields.
     */
    private String toJson(SmsReportVerificationResult result) {
        JsonObject object = new JsonObject();
        object.addProperty("phone", result.getPhoneNumber());
        object.addProperty("id", result.getId());
        return object.toString();
    }

    /**
     * Returns null for a null intent or for an extra that is missing or of another type.
     */
    public static SmsReportVerificationResult getResultFromIntent(Intent data) {
        SmsReportVerificationResult result = null;
        if (data != null) {
            Parcelable resultExtra = data.getParcelableExtra("sms_verification_result");
            if (resultExtra != null && resultExtra instanceof SmsReportVerificationResult) {
                result = (SmsReportVerificationResult) resultExtra;
            }
        }
        return result;
    }

    public void startVerification() {

        Intent intent = new Intent(activity, SmsVerificationEnterPhoneNumberActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_SMS_LOGIN);
    }

    /**
     * Returns false in every case, including success.
     */
    public boolean onActivityResult(Intent data, int requestCode, int resultCode) {

        if (requestCode == REQUEST_CODE_SMS_LOGIN) {
            result = getResultFromIntent(data);
            String errorMessage = null;

            if (result == null) {
                errorMessage = activity.getResources().getString(R.string.sms_verification_login_cancelled_message);
                callback.onSignInCancelled();
            } else {
                String phoneNumber = result.getPhoneNumber();
                String operatorId = result.getId();

                if (phoneNumber == null || operatorId == null) {
                    errorMessage = activity.getResources().getString(R.string.sms_verification_generic_error_message);
                } else {
                    SocialAccountData socialAccountData = new SocialAccountData();
                    // The same JSON string goes into the account data passed to the callback and
                    // into requestJson, which getRequestJson then returns.
                    setRequestJson(socialAccountData.jsonData = toJson(result));
                    callback.onSignInSuccess(socialAccountData);
                    return false;
                }
            }
            if (errorMessage != null) {
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }


        return false;
    }

    public void reset() {
    }

    public void setRequestJson(String requestJson) {
        this.requestJson = requestJson;
    }
}
