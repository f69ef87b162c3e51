package com.belranix.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.belranix.android.activities.registrationflow.SignUpSplashActivity;
import com.belranix.android.base.BelranixApp;

import com.flurv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testsupport.AndroidStartRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The app starts the way Android starts it: the manifest's application, then the launcher, which
 * without a session hands over to the sign-up flow's first screen and finishes; that screen leads on
 * to signing up or logging in.
 */
@RunWith(AndroidStartRunner.class)
public class BelranixStartTest {

    @Test
    public void launcherWithoutSessionOpensTheSignUpSplash() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BelranixApp);

        ActivityController<Belranix> launcher = Robolectric.buildActivity(Belranix.class).setup();
        Intent next = Shadows.shadowOf(launcher.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SignUpSplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());

        SignUpSplashActivity splash = Robolectric.buildActivity(SignUpSplashActivity.class, next).setup().get();
        assertEquals(Lifecycle.State.RESUMED, splash.getLifecycle().getCurrentState());
        assertFalse(splash.isFinishing());

        // its way to the log-in screen
        splash.findViewById(R.id.signup_splash_log_in).performClick();
        assertEquals(Login.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
