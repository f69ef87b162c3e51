/*
 * Drives the Me tab while the config turns photo verification on. It taps the verify_profile row,
 * finds the intro dialog among the activity's fragments and clicks its verify button. It then
 * checks that the next activity started is the terms screen, with the photo-badge flow type as its
 * extra. One local server serves the whole class: the sns config path returns the enabled flag,
 * and every other path returns an empty object.
 */
package com.belranix.android.verification.photo;

import static org.junit.Assert.assertEquals;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.belranix.android.activities.meactivity.MeActivity;
import com.belranix.android.utils.login.LoginManager;
import com.selvetor.verification.model.VerificationFlowType;
import io.wondrous.sns.verification.photo.PhotoVerificationIntroDialogFragment;
import io.wondrous.sns.verification.terms.VerificationTermsActivity;
import okhttp3.mockwebserver.MockResponse;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import testsupport.*;

/**
 * The photo badge, offered on the Me tab while the config turns it on: its row opens the badge's intro, whose verify
 * button starts the verification with its terms (badge verification is allowed).
 */
@RunWith(AndroidStartRunner.class)
public class PhotoBadgeVerificationTest {
    /**
     * The server is static rather than a rule, so it can be started once per class ahead of any
     * activity setup.
     */
    private static final LocalServer server = new LocalServer(request -> new MockResponse().setBody(
            request.getPath().startsWith("/sns/api/config") ? "{\"verification\":{\"photo\":{\"enabled\":true}}}" : "{}"));
    @BeforeClass public static void startServer() throws Exception { server.start(); } // before the app reads the setting
    @AfterClass public static void stopServer() throws Exception { server.stop(); }

    @Test
    public void theMeTabsVerifyRowOpensTheIntroWhoseButtonStartsTheVerification() {
        LoginManager.startSession(RuntimeEnvironment.getApplication(), "session-1");
        MeActivity me = Navigate.meTab();
        Navigate.tapMeRow(me, belranix.res.R.string.verify_profile);
        // Idling lets the row's click post and show the dialog before the fragments are searched;
        // orElseThrow fails the test if no intro was added.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment intro = me.getSupportFragmentManager().getFragments().stream()
                .filter(PhotoVerificationIntroDialogFragment.class::isInstance).findFirst().orElseThrow();
        intro.requireView().findViewById(sns.verification.ui.R.id.sns_photo_verification_badge_intro_btn_verify).performClick();
        // This second idle lets the button's handler start the terms screen before
        // getNextStartedActivity reads it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent terms = Shadows.shadowOf(me).getNextStartedActivity();
        assertEquals(VerificationTermsActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(VerificationFlowType.FOR_PHOTO_BADGE, terms.getSerializableExtra(VerificationTermsActivity.INTENT_EXTRA_FLOW_TYPE));
    }
}
