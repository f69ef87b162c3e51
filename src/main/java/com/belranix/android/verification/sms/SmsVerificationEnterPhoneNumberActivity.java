/*
 * Runs a two-step flow in one screen. sendCode normalizes the number, asks the server for a code
 * and reveals the code fields on success. verifyCode sends the stored number with the typed code
 * and, given a nonempty id, returns both and closes. Server calls run on the io scheduler, and
 * results come back to the main thread, where views are touched.
 */
package com.belranix.android.verification.sms;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.connector.api.CommonService;
import com.flurv.android.R;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Verifies a phone number by SMS: the user enters their number, the server texts them a code,
 * they enter it. A verified number goes back to the caller as "sms_verification_result".
 */
public class SmsVerificationEnterPhoneNumberActivity extends BaseFeatureActivity {

    public static final String EXTRA_RESULT = "sms_verification_result";

    @Inject
    CommonService commonService;

    private EditText phoneInput;
    private EditText codeInput;
    private View codeGroup;
    private TextView header;
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens before the click handlers are set, since both handlers use
        // commonService.
        getComponent().smsVerificationComponent().inject(this);
        setContentView(R.layout.sms_verification_enter_phone_number);
        setTitle(R.string.sms_verification_enter_phone_number_title);

        header = findViewById(R.id.sms_verification_header);
        phoneInput = findViewById(R.id.sms_verification_phone);
        codeInput = findViewById(R.id.sms_verification_code);
        codeGroup = findViewById(R.id.sms_verification_code_group);
        // The code group stays hidden until the server reports that the SMS was sent.
        codeGroup.setVisibility(View.GONE);
        findViewById(R.id.sms_verification_send).setOnClickListener(v -> sendCode());
        findViewById(R.id.sms_verification_verify).setOnClickListener(v -> verifyCode());
    }

    private void sendCode() {
        // normalizeNumber keeps only dialable characters, so input made only of spaces, dashes or
        // brackets becomes empty and is rejected below.
        String number = PhoneNumberUtils.normalizeNumber(phoneInput.getText().toString());
        if (number.isEmpty()) {
            phoneInput.setError(getString(R.string.sms_verification_enter_phone_number_hint));
            return;
        }
        // Stored before the request, so verifyCode checks the code against the number the SMS went
        // to. A later sendCode with another number replaces it.
        phoneNumber = number;
        Toast.makeText(this, R.string.sms_verification_enter_code_sending_sms, Toast.LENGTH_SHORT).show();
        bind(Single.fromCallable(() -> commonService.requestSmsCode(number))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sent -> {
                    if (sent) {
                        header.setText(getString(R.string.sms_verification_enter_code_phone_number_text, number));
                        codeGroup.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(this, R.string.sms_verification_authenticate_phone_error_message, Toast.LENGTH_LONG).show();
                    }
                }, error -> Toast.makeText(this, R.string.sms_verification_generic_error_message, Toast.LENGTH_LONG).show()));
    }

    private void verifyCode() {
        String code = codeInput.getText().toString().trim();
        // Nothing happens for an empty code, or before any number has been sent.
        if (code.isEmpty() || phoneNumber == null) {
            return;
        }
        // Copied to a local, so the background call uses the number as of this tap even if
        // phoneNumber changes meanwhile.
        String number = phoneNumber;
        Toast.makeText(this, R.string.sms_verification_enter_code_verifying_sms, Toast.LENGTH_SHORT).show();
        bind(Single.fromCallable(() -> {
                    String id = commonService.verifySmsCode(number, code);
                    // A null id is mapped to "" because an RxJava Single cannot emit null. The
                    // empty id is then handled as a failed code.
                    return id != null ? id : "";
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> {
                    if (id.isEmpty()) {
                        Toast.makeText(this, R.string.sms_verification_enter_code_failed, Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(this, R.string.sms_verification_enter_code_success, Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, new SmsReportVerificationResult(number, id)));
                    finish();
                }, error -> Toast.makeText(this, R.string.sms_verification_generic_error_message, Toast.LENGTH_LONG).show()));
    }
}
