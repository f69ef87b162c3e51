package unnamed;

import com.android.volley.VolleyError;

/**
 * Volley retry policy whose timeout grows after every failed attempt, until the retry count goes
 * past the maximum.
 */
public class BackoffRetryPolicy
    implements VolleyRetryPolicy
{

    /** The current timeout in milliseconds. */
    private int currentTimeoutMs;

    /** The current retry count. */
    private int retryCount;

    /** The maximum number of retries. */
    private final int maxRetries;

    /** The backoff multiplier for the policy. */
    private final float backoffMultiplier;

    /**
     * Constructs a new retry policy using the default timeouts.
     */
    public BackoffRetryPolicy() {
        // Defaults are 2500 ms, one retry and multiplier 1, so the timeout doubles on each retry.
        this(2500, 1, 1f);
    }

    /**
     * Constructs a new retry policy.
     * @param initialTimeoutMs The initial timeout for the policy.
     * @param maxNumRetries The maximum number of retries.
     * @param backoffMultiplier Backoff multiplier for the policy.
     */
    public BackoffRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.currentTimeoutMs = initialTimeoutMs;
        this.maxRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    /**
     * Returns the current timeout.
     */
    @Override
    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    /**
     * Returns the current retry count.
     */
    @Override
    public int getCurrentRetryCount() {
        return retryCount;
    }

    /**
     * Returns true if this policy has attempts remaining, false otherwise.
     */
    protected boolean isRetryAllowed() {
        // A count equal to the maximum still allows a retry; only going past it stops.
        return retryCount <= maxRetries;
    }

    /**
     * Prepares for the next retry by applying a backoff to the timeout.
     * @param volleyError The error of the last attempt.
     */
    @Override
    public void retry(VolleyError volleyError) throws VolleyError {
    	retryCount++;
    	// The timeout grows before the check. With multiplier 1, 2500 becomes 5000, then 10000.
    	// The cast drops any fraction.
    	currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
    	// With maxRetries 1, the first retry passes and the second rethrows the error.
    	if (!isRetryAllowed()) {
    		throw volleyError;
    	}
    }
}
