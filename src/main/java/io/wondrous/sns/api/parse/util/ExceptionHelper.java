/*
 * Grafts a previously captured stack trace onto an error raised later, so the trace shows where
 * the operation was requested. insertStackTraceBefore keeps the error's own frames down to the
 * deepest one whose class name starts with the operation class's name, then appends the saved
 * frames. The three WithCallStack factories wrap this in functions that re-emit the rewritten
 * error as a Flowable, Observable or Single error, in the form onErrorResumeNext takes.
 */
package io.wondrous.sns.api.parse.util;

import java.util.Arrays;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.Single;

public class ExceptionHelper {
    /**
     * Scans from the last (oldest) frame toward the first. The prefix test also matches nested
     * classes such as Foo$1. With no match it returns the last index, so every frame is kept; with
     * an empty array it returns -1.
     */
    private static int findOldestPositionWithClass(StackTraceElement[] original, String prefix) {
        for (int i = original.length - 1; i >= 0; i--) {
            String className = original[i].getClassName();
            if (className != null && className.startsWith(prefix)) {
                return i;
            }
        }
        return original.length - 1;
    }

    public static <T> Function flowableWithCallStack(StackTraceElement[] oldStacktrace, final Class<?> operationClass) {
        return error -> Flowable.error(insertStackTraceBefore((Throwable) error, oldStacktrace, operationClass));
    }

    public static <T extends Throwable> T insertStackTraceBefore(T error, StackTraceElement[] oldStacktrace, Class<?> operationClass)  {
        StackTraceElement[] errorSt = error.getStackTrace();
        int oldestPositionOfOperationCall = findOldestPositionWithClass(errorSt, operationClass.getName());

        // Example: the error has 10 frames, the deepest match is at index 3, and the saved trace
        // has 5. The new array holds 4 + 5 = 9 entries: frames 0–3, then the 5 saved ones.
        StackTraceElement[] newStacktrace = new StackTraceElement[oldestPositionOfOperationCall + 1 + oldStacktrace.length];

        System.arraycopy(errorSt, 0, newStacktrace, 0, oldestPositionOfOperationCall + 1);
        System.arraycopy(oldStacktrace, 0, newStacktrace, oldestPositionOfOperationCall + 1, oldStacktrace.length);

        // The error is modified in place and the same instance is returned.
        error.setStackTrace(newStacktrace);
        return error;
    }

    public static <T> Function observableWithCallStack(StackTraceElement[] oldStacktrace, final Class<?> operationClass) {
        return error -> Observable.error(insertStackTraceBefore((Throwable) error, oldStacktrace, operationClass));
    }

    public static <T> Function<Throwable, Single<T>> singleWithCallStack(StackTraceElement[] oldStacktrace, final Class<?> operationClass) {
        return (error) -> Single.error(insertStackTraceBefore(error, oldStacktrace, operationClass));
    }

    private static StackTraceElement[] trimCallsOlderThan(StackTraceElement[] original, String prefix) {
        return Arrays.copyOfRange(original, 0, findOldestPositionWithClass(original, prefix));
    }
}
