package com.parse;

import androidx.annotation.RestrictTo;

import io.wondrous.sns.api.parse.ParseClient;

import unnamed.DeferredResult;

@RestrictTo(value={RestrictTo.Scope.LIBRARY})
public class Hoist {
    // Authentication is awaited on a blocking call first, and the local-datastore fetch is chained
    // after it with onSuccessTask.
    public static <T extends ParseObject> DeferredResult<T> fetchFromLocalDatastoreAsync(ParseClient parseClient, T t) {
        return DeferredResult.call(() -> {
            parseClient.authenticate().blockingAwait();
            return null;
        }).onSuccessTask(task -> t.fetchFromLocalDatastoreAsync());
    }

    @Deprecated
    public static DeferredResult<ParseUser> getCurrentUserAsync() {
        return ParseUser.getCurrentUserAsync();
    }

    // Blocks the calling thread until the task finishes.
    public static <T> T wait(DeferredResult<T> task) throws ParseException {
        return ParseTaskUtils.wait(task);
    }
}
