package com.parse;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import unnamed.TaskContinuation;
import unnamed.DeferredResult;

@RestrictTo(value={RestrictTo.Scope.LIBRARY})
public class SnsParseHoist {
    private SnsParseHoist() {
    }

    // A null user yields an already-completed null result, so no log-out call is made.
    public static DeferredResult<Void> logOutAsync(@Nullable ParseUser parseUser) {
        if (parseUser == null) {
            return DeferredResult.forResult(null);
        }

        return parseUser.logOutAsync(false);
    }

    // Looks up the current user, then logs that user out. The log-out step is chained with
    // onSuccessTask to the lookup.
    public static DeferredResult<Void> logOutAsync() {
        DeferredResult<ParseUser> currentUserAsync= ParseUser.getCurrentUserAsync();
        TaskContinuation tcont= new TaskContinuation<ParseUser, DeferredResult<Void>>() {
            @Override
            public DeferredResult<Void> then(DeferredResult<ParseUser> task) throws Exception {
                ParseUser parseUser= task.getResult();
                return SnsParseHoist.logOutAsync(parseUser);
            }
        };
        return currentUserAsync.onSuccessTask(tcont);
    }
}
