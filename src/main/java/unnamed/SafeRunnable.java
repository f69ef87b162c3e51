/*
 * Base Runnable that runs execute and routes any Throwable to reporting instead of letting it
 * escape run. Each failure is wrapped in an ExecutionException. That exception carries the stack
 * of the thread that built the instance, captured at construction, so reports show where the task
 * was created rather than where it ran.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.SSLException;

import org.json.JSONException;

public abstract class SafeRunnable implements Runnable {

    private final ClassBinder logger;

    // stack of the creating thread, attached to reported failures
    private final StackTraceElement[] creationStack;

    {
        logger = ClassBinderFactory.getGlobal(SafeRunnable.class);
        creationStack = Thread.currentThread().getStackTrace();
    }

    private boolean isNetworkException(Throwable t) {
        return t instanceof SocketException
                || t instanceof UnknownHostException
                || t instanceof SSLException
                || t instanceof ProtocolException
                || t instanceof SocketTimeoutException;
    }

    @Override
    public void run() {
        try {
            execute();
        } catch (Throwable t) {
            ExecutionException cause = new ExecutionException(t);
            cause.setStackTrace(creationStack);
            // RuntimeException is tested first and goes to Checks. Socket, host, SSL, protocol and
            // timeout exceptions are logged as network errors. Everything else, Errors included,
            // is logged as a plain error.
            if (t instanceof RuntimeException) {
                Checks.handleRuntimeException(cause);
            } else if(isNetworkException(t)) {
                logger.log(LogEntry.networkError(cause));
            } else {
                logger.log(LogEntry.error(cause));
            }
        }
    }

    public abstract void execute() throws IOException, InterruptedException, ExecutionException, JSONException;
}
