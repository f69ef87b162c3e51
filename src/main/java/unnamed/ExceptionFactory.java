package unnamed;

import java.nio.file.FileSystemLoopException;

/**
 * This abstract utility class provides builder methods for exceptions.
 */
public abstract class ExceptionFactory {

	/**
	 * Creates a new instance of {@link FileSystemLoopException}.
	 *
	 * @param message the detail message
	 *
	 * @return the new instance
	 */
	public static FileSystemLoopException newFileSystemLoopException(String message) {
		// Returns a new exception on every call without throwing it; the caller decides whether to
		// throw.
		return new FileSystemLoopException(message);
	}

}
