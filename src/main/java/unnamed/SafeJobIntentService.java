package unnamed;

import androidx.core.app.JobIntentService;

public abstract class SafeJobIntentService extends JobIntentService {
    @Override
    JobIntentService.WorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException ex) {
            CrashLogger.logAndRecordException(ex, "Lumo SafeJobIntentService failed to dequeue work");
            return null;
        }
    }
}
