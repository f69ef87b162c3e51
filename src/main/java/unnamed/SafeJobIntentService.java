package unnamed;

public abstract class SafeJobIntentService extends JobIntentServiceBase {
    @Override
    JobIntentServiceBase.WorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException ex) {
            CrashLogger.logAndRecordException(ex, "Lumo SafeJobIntentService failed to dequeue work");
            return null;
        }
    }
}
