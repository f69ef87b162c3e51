package unnamed;

import com.belranix.android.connector.jsoncalls.JalvoliaNeededException;
import com.belranix.android.connector.jsoncalls.NoRetryServerErrorException;
import com.belranix.android.connector.jsoncalls.BelranixUserNotLoggedInException;

import java.io.IOException;

/**
 * A server call that returns its result as a string.
 */
public interface ServerCall {
    /**
     * Implementations may throw any of these four checked exceptions, and callers must handle or
     * rethrow each one.
     */
    public String execute() throws
            JalvoliaNeededException, NoRetryServerErrorException, BelranixUserNotLoggedInException, IOException;
}
