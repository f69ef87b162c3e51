/*
 * Opens Settings through the Me tab each time, and checks that its state survives a fresh screen:
 * two switches flipped on one instance must read as flipped on the next and in AppSettings. The
 * opt-out test walks the privacy screen through three submissions. An invalid address never
 * reaches the server, an address the local server refuses leaves the opt-in text in place, and an
 * accepted one changes both screens. Each server call is read from a blocking queue, so the test
 * waits for it to arrive.
 */
package com.belranix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import testsupport.AndroidStartRunner;
import testsupport.LocalServer;
import testsupport.Navigate;
import testsupport.RxOnCallingThread;
import unnamed.AppSettings;

/**
 * The settings screen (the Me tab's Settings row): the sound and distance-unit switches are stored and shown again; the privacy
 * protection (CCPA) screen it opens sends the opt-out with the user's email (me/privacy/ccpa-optout),
 * keeps a bad address or a refusal local, and once the server accepts, both screens show the opt-out.
 */
@RunWith(AndroidStartRunner.class)
public class SettingsTest {
    @Rule public final RxOnCallingThread rx = new RxOnCallingThread();

    /**
     * Paths of opt-out calls. poll waits for a call, or with a short timeout shows that none was
     * made.
     */
    private final BlockingQueue<String> optOuts = new LinkedBlockingQueue<>();

    @Rule
    public final LocalServer server = new LocalServer(request -> {
        if (request.getPath().startsWith("/api/1/me/privacy/ccpa-optout")) {
            boolean accepted = request.getBody().clone().readUtf8().contains("email=ann%40example.com");
            optOuts.add(request.getPath());
            // The answer's result is true or false, matching the check above.
            return new MockResponse().setBody("{\"result\":" + accepted + "}");
        }
        return new MockResponse().setBody("{}");
    });

    @Before
    public void setUp() {
        // Each test runs with a session started.
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
    }

    /** Settings, as the user opens it: the Me tab's Settings row. */
    private static Settings openSettings() {
        return Navigate.meRow(Navigate.meTab(), belranix.res.R.string.settings, Settings.class);
    }

    @Test
    public void soundAndDistanceSwitchesAreStoredAndShownAgain() {
        Settings settings = openSettings();
        // The starting states are read instead of assumed, so the test holds whatever the defaults
        // are.
        boolean soundWas = ((CompoundButton) settings.findViewById(R.id.settings_sound)).isChecked();
        boolean milesWas = ((CompoundButton) settings.findViewById(R.id.settings_distance_miles)).isChecked();
        settings.findViewById(R.id.settings_sound).performClick();
        settings.findViewById(R.id.settings_distance_miles).performClick();

        // A second Settings instance has to read the stored values again instead of keeping the
        // first one's views.
        Settings again = openSettings();
        assertEquals(!soundWas, ((CompoundButton) again.findViewById(R.id.settings_sound)).isChecked());
        assertEquals(!milesWas, ((CompoundButton) again.findViewById(R.id.settings_distance_miles)).isChecked());
        assertEquals(!soundWas, AppSettings.getInstance().isSoundEnabled(again));
        // If miles was off before the click, it is now on and the unit is the short miles string;
        // if it was on, the short kilometres string.
        assertEquals(settings.getString(milesWas ? R.string.common_kilometers_short : R.string.common_miles_short),
                AppSettings.getInstance().getDistanceUnit(true));
    }

    @Test
    public void privacyOptOutIsSentWithTheEmailAndShownOnceAccepted() throws Exception {
        Settings settings = openSettings();
        settings.findViewById(R.id.settings_privacy_protection).performClick();
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyProtectionSettingsActivity.class.getName(), next.getComponent().getClassName());
        PrivacyProtectionSettingsActivity privacy = Robolectric.buildActivity(PrivacyProtectionSettingsActivity.class, next).setup().get();
        EditText email = privacy.findViewById(R.id.privacy_protection_email);
        TextView status = privacy.findViewById(R.id.privacy_protection_status);
        email.setText("not an address");
        privacy.findViewById(R.id.privacy_protection_submit).performClick();
        // An invalid address puts an error on the field and sends nothing; a null from the 300 ms
        // poll shows that no call was made.
        assertNotNull(email.getError());
        assertNull(optOuts.poll(300, TimeUnit.MILLISECONDS));
        email.setText("bob@example.com");
        privacy.findViewById(R.id.privacy_protection_submit).performClick();
        assertNotNull(optOuts.poll(5, TimeUnit.SECONDS));
        assertEquals(privacy.getString(R.string.privacy_could_not_update), ShadowToast.getTextOfLatestToast());
        assertEquals(privacy.getString(R.string.ccpa_acknowledgement_opt_in_body), status.getText().toString());
        // This address has spaces around it; the server finds ann%40example.com in the body and
        // accepts it.
        email.setText(" ann@example.com ");
        privacy.findViewById(R.id.privacy_protection_submit).performClick();
        assertNotNull(optOuts.poll(5, TimeUnit.SECONDS));
        assertEquals(privacy.getString(R.string.ccpa_acknowledgement_opt_out_email_sent), ShadowToast.getTextOfLatestToast());
        assertEquals(privacy.getString(R.string.ccpa_acknowledgement_opt_out_body), status.getText().toString());
        // A newly opened Settings shows the opt-out on its targeted-ads row, so the accepted state
        // lasts beyond the privacy screen.
        assertEquals(privacy.getString(R.string.ccpa_acknowledgement_opt_out_body),
                ((TextView) openSettings().findViewById(R.id.settings_targeted_ads)).getText().toString());
    }
}
