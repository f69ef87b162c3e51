/*
 * Logs out the current Parse user after looking it up asynchronously, treating a missing user as
 * nothing to log out.
 */
package com.parse;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import bolts.Continuation;
import bolts.Task;

@RestrictTo(value={RestrictTo.Scope.LIBRARY})
public class SnsParseHoist {
    private SnsParseHoist() {
    }

    public static Task<Void> logOutAsync(@Nullable ParseUser parseUser) {
        if (parseUser == null) {
            // Returns an already completed task so callers can chain on it as usual.
            return Task.forResult(null);
        }

        return parseUser.logOutAsync(false);
    }

    public static Task<Void> logOutAsync() {
        Task<ParseUser> currentUserAsync= ParseUser.getCurrentUserAsync();
        Continuation tcont= new Continuation<ParseUser, Task<Void>>() {
            @Override
            public Task<Void> then(Task<ParseUser> task) throws Exception {
                ParseUser parseUser= task.getResult();
                return SnsParseHoist.logOutAsync(parseUser);
            }
        };
        // onSuccessTask skips the logout if the user lookup fails, passing that failure on.
        return currentUserAsync.onSuccessTask(tcont);
    }
}
