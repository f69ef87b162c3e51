/*
 * Builds ThreadFactory objects that wrap a backing factory, or Executors.defaultThreadFactory when
 * none is set. Each new thread then gets any chosen name format, daemon flag, priority and
 * uncaught-exception handler. Settings left null are not applied, so the backing factory's values
 * stay. Only setDaemon and setNameFormat are offered as setters. build copies the current settings
 * into locals, so later setter calls do not change a factory already built.
 */
package unnamed;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadFactoryBuilder {
    private String namePrefix = null;
    private Boolean daemon = null;
    private Integer priority = null;
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
    private ThreadFactory backingThreadFactory = null;

    private static ThreadFactory buildThreadFactory(ThreadFactoryBuilder threadFactoryBuilder) {
        final String nameFormat = threadFactoryBuilder.namePrefix;
        final Boolean daemon = threadFactoryBuilder.daemon;
        final Integer priority = threadFactoryBuilder.priority;
        final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = threadFactoryBuilder.uncaughtExceptionHandler;
        // The backing factory is chosen once at build time, not for each thread.
        final ThreadFactory backingThreadFactory = threadFactoryBuilder.backingThreadFactory == null
                ? Executors.defaultThreadFactory()
                : threadFactoryBuilder.backingThreadFactory;
        // Each built factory gets its own counter, created only when a name format is set. With
        // the format "worker-%d", threads are named worker-0, worker-1, and so on.
        final AtomicLong threadCount = nameFormat != null ? new AtomicLong(0) : null;
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread newThread = backingThreadFactory.newThread(runnable);
                if (nameFormat != null) {
                    Object[] args = new Object[1];
                    Objects.requireNonNull(threadCount);
                    // getAndIncrement keeps the numbers unique when threads are created
                    // concurrently.
                    args[0] = Long.valueOf(threadCount.getAndIncrement());
                    newThread.setName(ThreadFactoryBuilder.format(nameFormat, args));
                }
                if (daemon != null) {
                    newThread.setDaemon(daemon.booleanValue());
                }
                if (priority != null) {
                    newThread.setPriority(priority.intValue());
                }
                if (uncaughtExceptionHandler != null) {
                    newThread.setUncaughtExceptionHandler(uncaughtExceptionHandler);
                }
                return newThread;
            }
        };
    }

    private static String format(String format, Object... args) {
        // Locale.ROOT keeps digits and formatting the same whatever the device locale.
        return String.format(Locale.ROOT, format, args);
    }

    public ThreadFactory build() {
        return buildThreadFactory(this);
    }

    public ThreadFactoryBuilder setDaemon(boolean daemon) {
        this.daemon = Boolean.valueOf(daemon);
        return this;
    }

    /**
     * The format receives one Long, the thread index, so %d is its usual placeholder. A pattern
     * with no placeholder gives every thread the same name.
     */
    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        // fails early on an invalid format
        format(nameFormat, Integer.valueOf(0));
        this.namePrefix = nameFormat;
        return this;
    }
}
