/*
 * Subclasses that extend this service have any SecurityException raised while fetching queued work
 * logged and recorded rather than thrown.
 */
package androidx.core.app;

import unnamed.CrashLogger;

public abstract class SafeJobIntentService extends JobIntentService {
    @Override
    JobIntentService.GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException ex) {
            CrashLogger.logAndRecordException(ex, "Lumo SafeJobIntentService failed to dequeue work");
            // A null work item tells JobIntentService there is nothing left, so processing ends
            // instead of crashing.
            return null;
        }
    }
}
