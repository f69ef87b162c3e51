/*
 * Runs one device-profiling request at a time through the TrustDefenderMobile SDK, keeping the
 * profiler, the latest status and the session id in static fields. startProfiling checks the
 * status and calls startTrustService. That method builds and initialises the profiler once, with
 * an EndNotifier, and then issues doProfileRequest. The EndNotifier stores the final status,
 * stores the session id when the status is THM_OK, and tears the profiler down. An exception
 * during init or the request also tears it down, so the next start builds a fresh profiler.
 */
package unnamed;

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

public class ThreatMetrixProfiler {
    /**
     * Set only when the callback reports THM_OK, so it stays null until a profile succeeds.
     */
    private static String sessionId = null;

    /**
     * volatile makes writes visible across threads, since the callback also writes the status.
     */
    private static volatile THMStatusCode status = null;
    private static TrustDefenderMobile profiler;

    public interface ProfilingSession {
    }

    /**
     * Always returns null, and the callback ignores the result.
     */
    static ProfilingSession createSession() {
        return null;
    }

    static String getSessionId() {
        return sessionId;
    }

    static THMStatusCode getStatus() {
        return status;
    }

    static void setSessionId(String sessionIdIn) {
        sessionId = sessionIdIn;
    }

    static void setStatus(THMStatusCode status) {
        ThreatMetrixProfiler.status = status;
    }

    static void finishProfiling() {
        releaseProfiler();
    }

    /**
     * tidyUp is called before the reference is cleared, so a later start builds a new profiler
     * rather than reusing one that was torn down.
     */
    private static void releaseProfiler() {
        AppLog.debug("ThreatMetrixManager", "ThreatMetrix cleanup, final status: " + status);
        if (profiler != null) {
            profiler.tidyUp();
            profiler = null;
        }
    }

    public static String getProfileSessionId() {
        return sessionId;
    }

    public static void startProfiling(Context context) {
        // isProfilingActive implies isStatusNotYet, so this reduces to "status is not THM_NotYet".
        // For example, a null status or THM_OK starts a new run, while THM_NotYet is refused.
        if (!isProfilingActive() && !isStatusNotYet()) {
            startTrustService(context);
        } else {
            AppLog.debug("ThreatMetrixManager", "ThreatMetrix profiling requested, but has already started");
        }
    }

    public static boolean isProfilingActive() {
        // The null check adds nothing, because THM_NotYet is never null; the method is true
        // exactly when the status is THM_NotYet.
        return ThreatMetrixProfiler.isStatusNotYet() && ThreatMetrixProfiler.getStatus() != null;
    }

    public static boolean isStatusNotYet() {
        return THMStatusCode.THM_NotYet == ThreatMetrixProfiler.getStatus();
    }

    private static void startTrustService(final Context context) {
        // Captured so the callback can log how many seconds the profiling took.
        final long then = System.currentTimeMillis();
        // An existing profiler is reused and skips init, so the EndNotifier is only set up when
        // one is built.
        if (profiler == null) {
            AppLog.debug("ThreatMetrixManager", "ThreatMetrix initializing");
            profiler = new TrustDefenderMobile("YOUR_ORG_ID");
            try {
                // The application context is passed rather than the given context, and web-view
                // profiling is disabled.
                profiler.init(new Config().setContext(context.getApplicationContext()).setTimeout(10)
                        .setDisableWebView(true).setFPServer("h-sdk.online-metrix.net")
                        .setEndNotifier(
                                new EndNotifier() {
                                    @Override
                                    public void complete(
                                            ProfilingResult
                                                    result) {
                                        setStatus(result.getStatus());
                                        AppLog.debug("ThreatMetrixManager",
                                                "ThreatMetrix profiling result, statusCode: " + status);
                                        // On THM_OK the session id is kept before the profiler is
                                        // torn down.
                                        if (THMStatusCode.THM_OK == getStatus()) {
                                            setSessionId(result.getSessionID());

                                            AppLog.logVerbose("ThreatMetrixManager", "finished ThreatMetrix Profiling. Status = " + status + " | sessionId = " + sessionId + " | time (s) = " + ((System.currentTimeMillis() - then) / 1000f));

                                            createSession();
                                            finishProfiling();
                                        } else if (THMStatusCode.THM_NotYet != getStatus()) { // profile attempted, but there was an error
                                            AppLog.error("ThreatMetrixManager",
                                                    "ThreatMetrix error profiling device: " + status);

                                            createSession();
                                            finishProfiling();
                                        }
                                    }
                                }
                        ));
            } catch (Exception e) {
                // After a failed init the profiler is null, so the request block below is skipped.
                AppLog.logError("ThreatMetrixManager", "ThreatMetrix exception initializing ThreatMetrix, nothing to do here!", e);

                releaseProfiler();
            }
        }
        if (profiler != null) {
            // Kept so a failed request can restore the status that was in place before it.
            THMStatusCode previous = status;
            try {
                Location loc = LocationFeature.Companion.getLastLocation();
                String androidId = DeviceInfo.getAndroidId(context);

                AppLog.logVerbose("ThreatMetrixManager", "Doing profile request, location: " + loc + " android id " + androidId);

                // THM_NotYet is stored before the call, so startProfiling refuses new requests
                // until the callback overwrites it. A pending immediate code is not stored, so it
                // cannot replace a result the callback already reported.
                status = THMStatusCode.THM_NotYet;
                // The request sends the last known location and the Android id as its only custom
                // attribute.
                THMStatusCode immediate = profiler.doProfileRequest(new ProfilingOptions()
                        .setLocation(loc)
                        .setCustomAttributes(Collections.singletonList(androidId)));
                if (THMStatusCode.THM_NotYet != immediate) {
                    status = immediate;
                }

                AppLog.debug("ThreatMetrixManager",
                        "ThreatMetrix doProfileRequest immediate status: " + status + "; result will be handled in the EndNotifier.complete callback");
            } catch (Exception e) {
                AppLog.logError("ThreatMetrixManager",
                        "ThreatMetrix exception profiling device, nothing to do here!",
                        e);

                // The stored status is put back to what it was before the failing call.
                if (isStatusNotYet()) {
                    // Only a THM_NotYet value is rolled back, so a status the callback has already
                    // written is kept.
                    status = previous;
                }
                // Releasing here lets the next startProfiling build a fresh profiler.
                releaseProfiler();
            }
        }
    }

}
