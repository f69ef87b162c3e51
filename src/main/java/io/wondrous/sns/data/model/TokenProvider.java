/*
 * Supplies a token asynchronously as a bolts Task, given the task of the previously failed token.
 */
package io.wondrous.sns.data.model;

import bolts.Task;

public interface TokenProvider {
    Task<String> getToken(Task previousFailedToken);
}
