/*
 * Static helpers that reach into Parse from outside the package: authenticate then fetch, look up
 * the current user, and block on a task.
 */
package com.parse;

import androidx.annotation.RestrictTo;

import io.wondrous.sns.api.parse.ParseClient;

import bolts.Task;

@RestrictTo(value={RestrictTo.Scope.LIBRARY})
public class Hoist {
    public static <T extends ParseObject> Task<T> fetchFromLocalDatastoreAsync(ParseClient parseClient, T t) {
        // If authenticate fails, blockingAwait throws, the task faults, and onSuccessTask skips
        // the local fetch.
        return Task.call(() -> {
            parseClient.authenticate().blockingAwait();
            return null;
        }).onSuccessTask(task -> t.fetchFromLocalDatastoreAsync());
    }

    @Deprecated
    public static Task<ParseUser> getCurrentUserAsync() {
        return ParseUser.getCurrentUserAsync();
    }

    public static <T> T wait(Task<T> task) throws ParseException {
        return ParseTaskUtils.wait(task);
    }
}
