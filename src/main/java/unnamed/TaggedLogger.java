/*
 * Wraps a LogSink with a fixed parameter set and forwards each logging call to that sink along
 * with copyMap of those parameters. withContext merges the current and given parameters into a new
 * TaggedLogger rather than changing this one, so an instance's context is set only at
 * construction.
 */
package unnamed;

import io.adjoe.core.net.z;

public final class TaggedLogger implements ContextLogger {
    private final ParameterMap context;
    private final LogSink logger;

    /**
     * Copies the given map into a new ParameterMap, so later changes to the caller's map are not
     * picked up; only the sink is taken from contextLogger.
     */
    TaggedLogger(ContextLogger contextLogger, ParameterMap parameterMap) {
        this.logger = contextLogger.getLogger();
        this.context = new ParameterMap(parameterMap);
    }

    @Override
    public final void logMessage(String message) {
        // copyMap is called on every call instead of passing the stored map to the sink.
        this.logger.logMessage(message, this.context.copyMap());
    }

    @Override
    public final void logInfo(String tag, String message) {
        this.logger.logInfo(tag, message, this.context.copyMap());
    }

    @Override
    public final void logDebug(String tag, String message) {
        this.logger.logDebug(tag, message, this.context.copyMap());
    }

    @Override
    public final void logWarn(String tag, String message) {
        this.logger.logWarn(tag, message, this.context.copyMap());
    }

    @Override
    public final void logError(String tag, Throwable throwable) {
        this.logger.logError(tag, throwable, this.context.copyMap());
    }

    @Override
    public final void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        // Has no dedicated sink method and goes through logWithLevel with z.ERROR; logErrorMessage
        // does the same with a null throwable.
        this.logger.logWithLevel(tag, message, throwable, z.ERROR, this.context.copyMap());
    }

    @Override
    public final void logInfoWithThrowable(String tag, String message, Throwable throwable) {
        this.logger.logInfoWithThrowable(tag, message, throwable, this.context.copyMap());
    }

    @Override
    public final void logWarnWithThrowable(String tag, String message, Throwable throwable) {
        this.logger.logWarnWithThrowable(tag, message, throwable, this.context.copyMap());
    }

    @Override
    public final void logErrorMessage(String tag, String message) {
        this.logger.logWithLevel(tag, message, null, z.ERROR, this.context.copyMap());
    }

    @Override
    public final void logWithLevel(String tag, String message, Throwable throwable, z level) {
        this.logger.logWithLevel(tag, message, throwable, level, this.context.copyMap());
    }

    @Override
    public final void flush() {
        this.logger.flush(this.context.copyMap());
    }

    @Override
    public final LogSink getLogger() {
        return this.logger;
    }

    @Override
    public final ContextLogger withContext(ParameterMap parameterMap) {
        // The current context is added first and parameterMap after it, and the constructor copies
        // the combined map again.
        ParameterMap combined = new ParameterMap();
        combined.putAll(this.context);
        combined.putAll(parameterMap);
        return new TaggedLogger(this, combined);
    }
}
