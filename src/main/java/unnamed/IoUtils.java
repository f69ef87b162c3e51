package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utilities for dealing with IO.
 *
 */
public abstract class IoUtils {

    /**
     * Shared logger for close failures.
     */
    public static final Logger logger = Logger.getLogger(IoUtils.class.getName());

    /**
     * Close a {@code closeable}, logging instead of throwing any IOException. Does nothing
     * if {@code closeable} is null.
     *
     * @param closeable Closeable resource to close, or null
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is ignored. Only IOException is caught, so runtime exceptions from close() still
        // propagate to the caller.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            try {
                // Never taken; keeps the IOException handler below valid.
                if (false) {
                    throw (IOException) null;
                }
                logger.log(Level.WARNING, "IOException thrown while closing Closeable.", e);
            } catch (IOException e1) {
                logger.log(Level.SEVERE, "IOException should not have been thrown.", e1);
            }
        }
    }
}
