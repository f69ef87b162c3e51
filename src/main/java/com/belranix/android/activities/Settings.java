/*
 * Builds the settings screen in onCreate. The sound and miles switches write straight to
 * AppSettings, the targeted-ads line and the video call switch fill in asynchronously, and the
 * remaining buttons open other screens or the logout confirmation. The video call switch stays
 * hidden until the video calling config is enabled and the user's server settings have arrived.
 * Toggling it saves to the server, and a failed save reloads the switch from the server. Injection
 * must precede every use of the four injected fields.
 */
package com.belranix.android.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.belranix.android.activityfeatures.adwhirl.BelranixAdsPrivacy;
import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import com.belranix.android.connector.serverconfiguration.ServerConfigurationConstants;
import com.lantabex.ads.privacy.PrivacyConsentState;
import com.flurv.android.R;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.VideoCallRepository;

import unnamed.AppSettings;

/**
 * The app's settings: sound and distance units, whether others may video call the user (while
 * video calls are on), the targeted ads' state with the privacy protection (CCPA) screen, and the
 * account: change password, deactivate, log out.
 */
public class Settings extends BaseFeatureActivity {

    @Inject
    BelranixAdsPrivacy adsPrivacy;

    @Inject
    ServerConfiguration serverConfiguration;

    @Inject
    VideoCallRepository videoCallRepository;

    @Inject
    ConfigRepository configRepository;

    private CompoundButton videoCalls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the four @Inject fields; the consent read and loadVideoCallSettings below would
        // otherwise dereference null.
        provideBelranixActivityComponent().inject(this);
        setContentView(R.layout.settings);
        setTitle(R.string.settings_summary);

        AppSettings appSettings = AppSettings.getInstance();
        CompoundButton sound = findViewById(R.id.settings_sound);
        // The stored value is set before the listener is attached, so restoring it does not write
        // it back.
        sound.setChecked(appSettings.isSoundEnabled(this));
        sound.setOnCheckedChangeListener((button, checked) -> appSettings.setSoundEnabled(checked, this));

        CompoundButton miles = findViewById(R.id.settings_distance_miles);
        miles.setChecked(appSettings.isDistanceMiles(this));
        miles.setOnCheckedChangeListener((button, checked) -> appSettings.setDistanceMiles(checked, this));

        videoCalls = findViewById(R.id.settings_video_calls);
        loadVideoCallSettings();

        TextView targetedAds = findViewById(R.id.settings_targeted_ads);
        // NO_CONSENT shows the opt-out text and any other state shows the consent summary; an
        // error leaves the layout's text.
        bind(adsPrivacy.getCcpaConsentStorage().consentState(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> targetedAds.setText(state == PrivacyConsentState.NO_CONSENT
                        ? R.string.ccpa_acknowledgement_opt_out_body : R.string.ccpa_ads_consent_summary), error -> { }));

        findViewById(R.id.settings_privacy_protection).setOnClickListener(
                v -> startActivity(new Intent(this, PrivacyProtectionSettingsActivity.class)));
        findViewById(R.id.settings_change_password).setOnClickListener(
                v -> startActivity(new Intent(this, ChangePassword.class)));
        findViewById(R.id.settings_deactivate).setOnClickListener(v -> confirmDeactivation());
        findViewById(R.id.settings_logout).setOnClickListener(v -> logoutFeature.showLogoutConfirmation());

        TextView version = findViewById(R.id.settings_version);
        try {
            // If the package lookup fails, the version line is hidden rather than left empty.
            version.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            version.setVisibility(View.GONE);
        }
    }

    /** The video call switch shows while video calls are on; it holds the user's server setting. */
    private void loadVideoCallSettings() {
        // Hidden at the start of every load, including the reload after a failed save, until fresh
        // settings arrive.
        videoCalls.setVisibility(View.GONE);
        // Only the first config emission is used; when calling is disabled, the filter drops it,
        // getSettings is never called and the success branch never runs, so the switch stays
        // hidden.
        bind(configRepository.getVideoCallingConfig()
                .firstOrError()
                .filter(config -> config.getEnabled())
                .flatMapSingle(config -> videoCallRepository.getSettings())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(settings -> {
                    // The listener is removed while the server value is applied; otherwise
                    // setChecked would call saveVideoCalls and send the value just read back to
                    // the server.
                    videoCalls.setOnCheckedChangeListener(null);
                    videoCalls.setChecked(settings.getAcceptIncomingCalls());
                    videoCalls.setVisibility(View.VISIBLE);
                    // Reattached only after the switch shows the server value, so from here on
                    // only user toggles save.
                    videoCalls.setOnCheckedChangeListener((button, checked) -> saveVideoCalls(checked));
                }, error -> { }));
    }

    private void saveVideoCalls(boolean allowed) {
        // Success needs no action because the switch already shows the new value.
        bind(videoCallRepository.setSettings(allowed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> { }, error -> {
                    Toast.makeText(this, R.string.settings_save_failed, Toast.LENGTH_SHORT).show();
                    // The reload hides the switch and re-reads the server value, which undoes the
                    // toggle that failed to save.
                    loadVideoCallSettings();
                }));
    }

    /** The newer deactivation flow asks its own questions; the older one is confirmed here first. */
    private void confirmDeactivation() {
        // A missing flag counts as true, so the second step opens directly, with no dialog.
        if (serverConfiguration.getBoolean(ServerConfigurationConstants.DEACTIVATE_ACCOUNT_V2_ENABLED, true)) {
            startActivity(new Intent(this, DeactivateAccountSecondStep.class));
            return;
        }
        // The older flow adds only this confirmation; Cancel does nothing, and confirming leads to
        // the same second step.
        new AlertDialog.Builder(this)
                .setTitle(R.string.settings_deactivate_account)
                .setMessage(R.string.settings_deactivating_account_will_remove_chat_history_do_you_want_to_continue)
                .setPositiveButton(R.string.settings_deactivate,
                        (dialog, which) -> startActivity(new Intent(this, DeactivateAccountSecondStep.class)))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
