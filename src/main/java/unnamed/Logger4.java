/*
 * Static logging facade. Each level call on Logger4 goes to FOREST, which repeats it on every Tree
 * in the treeArray snapshot. A Tree maps the level to a priority from 2 for verbose up to 6 for
 * error, takes and clears its thread-local tag, and checks isTagLoggable. It then formats the
 * message and hands the result to the subclass's log. While treeArray is empty, as it starts,
 * level calls do nothing.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class Logger4 {
    public abstract static class Tree {
        /**
         * Holds a tag for the current thread only. popTag clears it after one read, so it applies
         * to a single log call.
         */
        final ThreadLocal explicitTag = new ThreadLocal();

        /**
         * Renders the printed stack trace, causes included, into a string. The writer starts at
         * 256 chars and grows as needed.
         */
        private String stackTraceString(Throwable t) {
            StringWriter sw = new StringWriter(256);
            PrintWriter pw = new PrintWriter(sw, false);
            t.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        }

        private void logMessage(int priority, Throwable t, String message, Object... args) {

            // The tag is popped before the loggable check, so a rejected call still consumes it.
            String tag = popTag();
            if (!isTagLoggable(tag, priority)) {
                return;
            }

            // An empty message is treated as null, so it is either replaced by the stack trace or
            // dropped.
            if (message != null && message.length() == 0) {
                message = null;
            }
            // With no message, the stack trace becomes the message. With both a message and a
            // throwable, args are formatted first and the trace is appended after a newline.
            // Example: "n=%d" with args [3] and no throwable gives "n=3".
            if (message == null) {
                if (t == null) {
                    return; // Swallow message if it's null and there's no throwable.
                }
                message = stackTraceString(t);
            } else {
                // Formatting runs only when args is non-empty, so a message with a bare % passes
                // through unchanged when there are no args.
                if (args != null && args.length > 0) {
                    message = formatMessage(message, args);
                }
                if (t != null) {
                    message += "\n" + stackTraceString(t);
                }
            }

            log(priority, tag, message, t);
        }

        public void debug(String message, Object... args) {
            logMessage(3, null, message, args);
        }

        public void error(String message, Object... args) {
            logMessage(6, null, message, args);
        }

        /**
         * String.format throws IllegalFormatException when the pattern and args don't match.
         * Subclasses can override this to format differently.
         */
        protected String formatMessage(String message, Object[] args) {
            return String.format(message, args);
        }

        String popTag() {
            String tag = (String) explicitTag.get();
            if (tag != null) {
                explicitTag.remove();
            }
            return tag;
        }

        public void info(String message, Object... args) {
            logMessage(4, null, message, args);
        }

        protected boolean isLoggable(int priority) {
            return true;
        }

        /**
         * Both checks accept every priority by default. Because isTagLoggable delegates to
         * isLoggable, a subclass can filter by priority alone or by tag as well.
         */
        protected boolean isTagLoggable(String tag, int priority) {
            return isLoggable(priority);
        }

        /**
         * Receives the finished message, which already contains the trace when a throwable is also
         * passed.
         */
        protected abstract void log(int priority, String tag, String message, Throwable t);

        public void verbose(String message, Object... args) {
            logMessage(2, null, message, args);
        }

        public void warn(String message, Object... args) {
            logMessage(5, null, message, args);
        }
    }

    private static final Tree[] EMPTY_TREES = {};
    /**
     * Overrides every level method to fan out, so its own logMessage and log are not reached
     * through them.
     */
    private static final Tree FOREST = new Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            throw new AssertionError("Missing override for log method.");
        }

        @Override
        public void verbose(String message, Object... args) {
            // The enhanced for reads treeArray once, so replacing the array during a loop does not
            // affect that loop.
            for (Tree tree : Logger4.treeArray) {
                tree.verbose(message, args);
            }
        }

        @Override
        public void info(String message, Object... args) {
            for (Tree tree : Logger4.treeArray) {
                tree.info(message, args);
            }
        }

        @Override
        public void debug(String message, Object... args) {
            for (Tree tree : Logger4.treeArray) {
                tree.debug(message, args);
            }
        }

        @Override
        public void warn(String message, Object... args) {
            for (Tree tree : Logger4.treeArray) {
                tree.warn(message, args);
            }
        }

        @Override
        public void error(String message, Object... args) {
            for (Tree tree : Logger4.treeArray) {
                tree.error(message, args);
            }
        }
    };
    private static final List TREE_LIST = new ArrayList();

    /**
     * Volatile, so an array assigned on one thread is seen by readers on others.
     */
    volatile static Tree[] treeArray = EMPTY_TREES;

    /**
     * Throws even when called through reflection, keeping the class purely static.
     */
    private Logger4() {
        throw new AssertionError("No instances.");
    }

    public static void debug(String message, Object... args) {
        FOREST.debug(message, args);
    }

    public static void error(String message, Object... args) {
        FOREST.error(message, args);
    }

    public static void info(String message, Object... args) {
        FOREST.info(message, args);
    }

    public static void verbose(String message, Object... args) {
        FOREST.verbose(message, args);
    }

    public static void warn(String message, Object... args) {
        FOREST.warn(message, args);
    }
}
