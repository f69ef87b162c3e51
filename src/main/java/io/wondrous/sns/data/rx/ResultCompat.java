package io.wondrous.sns.data.rx;

/**
 * The fields of a {@link Result} as Java callers read them: the value of a success in
 * {@link #data} and the cause of a failure in {@link #error}; the other one is null.
 */
public abstract class ResultCompat<T> {

    public final T data;

    public final Throwable error;

    protected ResultCompat(T data, Throwable error) {
        this.data = data;
        this.error = error;
    }
}
