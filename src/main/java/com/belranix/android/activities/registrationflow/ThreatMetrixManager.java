/*
 * Runs one shared device-profiling session with the ThreatMetrix TrustDefenderMobile library and
 * keeps its session id. startProfiling creates and configures a single client when none exists,
 * then sends a profile request carrying the last known location and the Android id as a custom
 * attribute. The final result arrives in the EndNotifier callback. It records the status, stores
 * the session id on success, notifies and clears any registered ProfilingCallback, and tidies up
 * the client. All state is static and shared by every caller, and statusCode decides whether a new
 * start is refused.
 */
package com.belranix.android.activities.registrationflow;

import android.content.Context;
import android.location.Location;

import com.belranix.android.activityfeatures.LocationFeature;
import com.threatmetrix.TrustDefenderMobile.Config;
import com.threatmetrix.TrustDefenderMobile.EndNotifier;
import com.threatmetrix.TrustDefenderMobile.ProfilingOptions;
import com.threatmetrix.TrustDefenderMobile.ProfilingResult;
import com.threatmetrix.TrustDefenderMobile.THMStatusCode;
import com.threatmetrix.TrustDefenderMobile.TrustDefenderMobile;

import java.util.Collections;

import com.belranix.android.utils.DeviceIds;
import unnamed.DebugLogger;

/**
 * Runs ThreatMetrix device profiling and keeps the resulting session id.
 */
public class ThreatMetrixManager {
    private static final String TAG = "ThreatMetrixManager";
    /**
     * PID goes to the TrustDefenderMobile constructor, and SERVER is the fingerprint server host
     * passed to Config.setFPServer.
     */
    private static final String PID = "YOUR_THREATMETRIX_ORG_ID";
    private static final String SERVER = "h-sdk.online-metrix.net";

    /**
     * Set only when a profile completes with THM_OK. Cleanup does not reset it, so both getters
     * keep returning the last successful id until another success overwrites it.
     */
    private static String sessionId;

    /**
     * Null just before a request, then the immediate or final status. It is written from both the
     * request path and the EndNotifier, and the class lock keeps an early callback's status from
     * being overwritten.
     */
    private static THMStatusCode statusCode;
    private static TrustDefenderMobile defenderClient;
    private static ProfilingCallback profilingCallback;

    static String getSessionId() {
        return sessionId;
    }

    static void finishProfiling() {
        cleanup();
    }

    /**
     * Drops the client so the next startProfiling builds and configures a fresh one; statusCode is
     * kept for later guard checks.
     */
    private static void cleanup() {
        DebugLogger.debug(TAG, "ThreatMetrix cleanup, final status: " + statusCode);

        if (defenderClient != null) {
            defenderClient.tidyUp();
            defenderClient = null;
        }
    }

    public static String getProfileSessionId() {
        return sessionId;
    }

    public static void startProfiling(final Context context) {
        // isProfilingPending already implies isStatusNotYet, so this rejects exactly when
        // statusCode is THM_NotYet. A null or final status lets a new request start.
        if (isProfilingPending() || isStatusNotYet()) {
            DebugLogger.debug(TAG, "ThreatMetrix profiling requested, but has already started");
            return;
        }

        // Captured for the elapsed-time log in the callback; for example, 2500 ms logs as 2.5.
        final long start = System.currentTimeMillis();

        if (defenderClient == null) {
            DebugLogger.debug(TAG, "ThreatMetrix initializing");
            defenderClient = new TrustDefenderMobile(PID);
            try {
                // The application context is used because the client is held in a static field
                // that outlives any Activity passed in.
                defenderClient.init(new Config()
                        .setContext(context.getApplicationContext())
                        .setTimeout(10)
                        .setDisableWebView(true)
                        .setFPServer(SERVER)
                        .setEndNotifier(
                                new EndNotifier() {
                                    @Override
                                    public void complete(ProfilingResult result) {
                                        synchronized (ThreatMetrixManager.class) {
                                            statusCode = result.getStatus();
                                        }
                                        DebugLogger.debug(TAG, "ThreatMetrix profiling result, statusCode: " + statusCode);

                                        // THM_OK stores the session id. Any other status except
                                        // THM_NotYet counts as a failure and ends the same way,
                                        // but without a session id. THM_NotYet leaves everything
                                        // in place to wait for a later completion.
                                        if (THMStatusCode.THM_OK == statusCode) {
                                            sessionId = result.getSessionID();
                                            DebugLogger.info(TAG, "finished ThreatMetrix Profiling. Status = " + statusCode + " | sessionId = " + getSessionId() + " | time (s) = " + (System.currentTimeMillis() - start) / 1000f);
                                            if (profilingCallback != null) {
                                                profilingCallback.onProfilingComplete();
                                                profilingCallback = null;
                                            }

                                            finishProfiling();
                                        } else if (THMStatusCode.THM_NotYet != statusCode) {
                                            DebugLogger.error(TAG, "ThreatMetrix error profiling device: " + statusCode);
                                            if (profilingCallback != null) {
                                                profilingCallback.onProfilingComplete();
                                                profilingCallback = null;
                                            }

                                            finishProfiling();
                                        }
                                    }
                                })

                );
            } catch (Exception e) {
                // Nulling the client here makes the profile request below skip itself.
                DebugLogger.exception(TAG, "ThreatMetrix exception initializing ThreatMetrix, nothing to do here!", e);
                cleanup();
            }
        }

        if (defenderClient != null) {
            try {
                Location location = LocationFeature.Companion.getLastLocation();
                String androidId = DeviceIds.getAndroidId();
                DebugLogger.info(TAG, "Doing profile request, location: " + location + " android id " + androidId);
                // Cleared so the locked check below can tell whether complete already ran during
                // doProfileRequest.
                statusCode = null;
                final THMStatusCode immediate = defenderClient.doProfileRequest(new ProfilingOptions()
                        .setLocation(location)
                        .setCustomAttributes(Collections.singletonList(androidId))
                );
                // A status already set by the callback wins. Otherwise the immediate status is
                // kept, and a THM_NotYet here blocks repeat starts until the callback delivers a
                // final one.
                synchronized (ThreatMetrixManager.class) {
                    if (statusCode == null) {
                        statusCode = immediate;
                    }
                }
                DebugLogger.debug(TAG, "ThreatMetrix doProfileRequest immediate status: " + immediate + "; result will be handled in the EndNotifier.complete callback");
            } catch (Exception e) {
                DebugLogger.exception(TAG, "ThreatMetrix exception profiling device, nothing to do here!", e);
                cleanup();
            }
        }
    }

    /**
     * Gives the same result as isStatusNotYet, since a status equal to THM_NotYet is never null.
     */
    public static boolean isProfilingPending() {
        return isStatusNotYet() && statusCode != null;
    }

    public static boolean isStatusNotYet() {
        return THMStatusCode.THM_NotYet == statusCode;
    }

    /**
     * Called at most once per completed profile, on success or failure, and then cleared.
     */
    public interface ProfilingCallback {
        void onProfilingComplete();
    }
}
