package com.belranix.android.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.belranix.android.R;
import com.belranix.android.activities.registrationflow.RegistrationFlowManager;
import com.belranix.android.connector.Constants;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.utils.login.LoginParams;
import com.belranix.android.utils.login.LoginResult2;

import io.reactivex.schedulers.Schedulers;

import unnamed.NextActivityRouter;
import unnamed.SessionPreloader;

/**
 * The launcher: shows the splash (background, logo and a progress) while it decides where the
 * app starts. An intent that names a next screen ("nextActivity") is routed there. A logged-in
 * app opens its main screen; a stored session is restored first (a background login with the
 * stored credentials); without one the sign-up / log-in flow begins. The launcher finishes once it
 * has routed.
 */
public class Belranix extends BaseFeatureActivity {

    /** This build is the Belranix (Flurv) app. */
    public static final boolean IS_BELRANIX = Constants.IS_BELRANIX;

    /** True while the launcher is up and has not routed yet. */
    public static boolean isStarting = false;

    /** The router's "show the last main tab" target (see NextActivityRouter). */
    static final int NEXT_ACTIVITY_RESUME_VIEW = 6;

    private RestoreSessionTask restoreSessionTask;
    private boolean routed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isStarting = true;
        setContentView(R.layout.splash_background);
        View progress = findViewById(R.id.splash_background_progress);
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        route();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        routed = false;
        route();
    }

    private void route() {
        if (routed || isFinishing()) {
            return;
        }
        if (LoginManager.isLoggedIn()) {
            openMainScreen();
        } else if (LoginManager.hasSession()) {
            restoreSession();
        } else {
            routed = true;
            isStarting = false;
            RegistrationFlowManager.getInstance().beginFlow(this, false);
            finish();
        }
    }

    /** Opens the screen the intent names, else the main screen (the last tab), and finishes. */
    private void openMainScreen() {
        routed = true;
        isStarting = false;
        Intent intent = getIntent();
        if (intent == null || intent.getIntExtra("nextActivity", -1) == -1) {
            intent = new Intent(intent != null ? intent : new Intent());
            intent.putExtra("nextActivity", NEXT_ACTIVITY_RESUME_VIEW);
        }
        if (!NextActivityRouter.startNextActivity(intent, this)) {
            startActivity(new Intent(this, MeetPeople.class));
        }
        finish();
    }

    private void restoreSession() {
        if (restoreSessionTask == null) {
            restoreSessionTask = new RestoreSessionTask();
            restoreSessionTask.execute();
        }
    }

    private void onSessionRestored(LoginResult2 result) {
        restoreSessionTask = null;
        if (isFinishing()) {
            return;
        }
        if (result != null && result.isSuccess()) {
            LoginManager.startSession(this, result.getDetail());
            Schedulers.io().scheduleDirect(SessionPreloader.getInstance()::preload);
            openMainScreen();
        } else if (result == null || result.getResults() == LoginManager.Results.NETWORK_ERROR) {
            // no connection: say so, keep the stored session and retry once the connection is back
            showNoInternetDialog(null);
        } else {
            // the stored session is gone: log in again
            routed = true;
            isStarting = false;
            RegistrationFlowManager.getInstance().beginFlow(this, false);
            finish();
        }
    }

    /** Logs in in the background with the stored session or credentials. */
    private class RestoreSessionTask extends AsyncTask<Void, Void, LoginResult2> {
        @Override
        protected LoginResult2 doInBackground(Void... voids) {
            return LoginManager.login(Belranix.this, LoginParams.createForSharedPrefs());
        }

        @Override
        protected void onPostExecute(LoginResult2 result) {
            onSessionRestored(result);
        }
    }

    @Override
    protected void onDestroy() {
        if (restoreSessionTask != null) {
            restoreSessionTask.cancel(true);
            restoreSessionTask = null;
        }
        isStarting = false;
        super.onDestroy();
    }

    @Override
    protected void continueAfterNoConnection() {
        route();
    }

    /** The launcher never restarts itself for a missing login: choosing the login is its job. */
    @Override
    protected boolean checkShouldRestartTheApp() {
        return false;
    }

    /** Back on the splash leaves the app. */
    @Override
    protected boolean isActivityLastInBackstack() {
        return true;
    }

    @Override
    protected boolean shouldTrackLastTimePaused() {
        return false;
    }
}
