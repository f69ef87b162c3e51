/*
 * Builds a Dispatcher whose byte sink wraps each payload with Event2.of and hands it to a
 * ConsentCallback made by taskFactory.newTask for byte arrays; the other dependencies pass
 * straight through.
 */
package unnamed;

import java.util.concurrent.Executor;

public class InAppMessagingFactory {
    private static byte[] passThrough(byte[] bytes) {
        return bytes;
    }

    private static void sendBytes(ConsentCallback consentCallback, byte[] bytes) {
        consentCallback.onConsent(Event2.of(bytes));
    }

    static Dispatcher createInAppStream(
            AppConfig appConfig,
            TaskFactory taskFactory,
            AnalyticsLink analyticsLink,
            InstallationsSource installationsSource,
            ScheduleProvider scheduleProvider,
            ListenerRegistry listenerRegistry,
            Executor executor) {
        // Identity mapping that only casts; a value that is not a byte array throws
        // ClassCastException.
        Mapper mapper = given -> passThrough((byte[]) given);

        final ConsentCallback proto = taskFactory.newTask("FIREBASE_INAPPMESSAGING", byte[].class, mapper);

        return new Dispatcher(bytes -> sendBytes(proto, bytes),
                analyticsLink,
                appConfig,
                installationsSource,
                scheduleProvider,
                listenerRegistry,
                executor);
    }
}
