/*
 * Shows whether the user has opted out of the sale of their data and lets them submit an opt-out
 * with an email address. onCreate injects the dependencies, builds the views and reads the stored
 * CCPA consent state into the status line. The submit button validates the address, sends the
 * opt-out from an io thread, and onOptedOut reports the outcome on the main thread. Injection has
 * to happen before either injected field is read.
 */
package com.belranix.android.activities;

import android.os.Bundle;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.android.activityfeatures.adwhirl.BelranixAdsPrivacy;
import com.belranix.android.connector.api.ProfileService;
import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import com.lantabex.ads.privacy.PrivacyConsentState;
import com.flurv.android.R;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The privacy protection (CCPA) settings: the user may opt out of the sale of their data; the
 * acknowledgement is sent to the email they give. A user who already opted out is told so.
 */
public class PrivacyProtectionSettingsActivity extends BaseFeatureActivity {

    /**
     * Package-visible so the members injector in this package can assign it.
     */
    @Inject
    BelranixAdsPrivacy adsPrivacy;

    @Inject
    ProfileService profileService;

    private EditText email;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the consent read below, which dereferences adsPrivacy.
        provideBelranixActivityComponent().inject(this);
        setContentView(R.layout.privacy_protection_settings);
        setTitle(R.string.ccpa_ads_consent_title);

        email = findViewById(R.id.privacy_protection_email);
        status = findViewById(R.id.privacy_protection_status);
        findViewById(R.id.privacy_protection_submit).setOnClickListener(v -> optOut());

        // NO_CONSENT shows the opt-out text and every other state shows the opt-in text; on error
        // the status keeps whatever the layout gave it.
        bind(adsPrivacy.getCcpaConsentStorage().consentState(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> status.setText(state == PrivacyConsentState.NO_CONSENT
                        ? R.string.ccpa_acknowledgement_opt_out_body : R.string.ccpa_acknowledgement_opt_in_body), error -> { }));
    }

    private void optOut() {
        // Trimmed so stray spaces around a pasted address don't fail the email pattern.
        String address = email.getText().toString().trim();
        // An invalid address only marks the field with an error; no request is sent.
        if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            email.setError(getString(R.string.emailInvalid));
            return;
        }
        // The call's boolean result goes straight to onOptedOut, and any error is treated as
        // false, so both failure kinds end up on the same path.
        bind(Single.fromCallable(() -> profileService.optOutOfDataSale(address))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOptedOut, error -> onOptedOut(false)));
    }

    private void onOptedOut(boolean done) {
        // On failure only a toast is shown; the local flag and the status line stay unchanged.
        if (!done) {
            Toast.makeText(this, R.string.privacy_could_not_update, Toast.LENGTH_LONG).show();
            return;
        }
        // The local opt-out flag is set and the status text is updated directly, without reading
        // the consent storage again.
        ServerConfiguration.getInstance().setCcpaOptOut(true);
        status.setText(R.string.ccpa_acknowledgement_opt_out_body);
        Toast.makeText(this, R.string.ccpa_acknowledgement_opt_out_email_sent, Toast.LENGTH_LONG).show();
    }
}
