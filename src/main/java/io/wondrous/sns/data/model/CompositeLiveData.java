/*
 * Builds a MediatorLiveData whose value is recomputed whenever any of several source LiveData
 * objects emits. The no-argument OnAnyChanged callback fixed at construction produces each new
 * value, and addSources registers every source with a listener that ignores the emitted item and
 * calls that callback. The static zip overloads wrap a 2- to 7-argument evaluator in a callback
 * that reads the current getValue() of every source, so one change is evaluated against the latest
 * value of all of them. The distinct flag can stop a result from being published again when it
 * matches the current value.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import unnamed.StringSanitizer;

public class CompositeLiveData<T> extends MediatorLiveData<T> {

    /**
     * Runs once per source emission and takes no arguments, so it must read the state it needs
     * itself, as the zip lambdas do through getValue().
     */
    private final OnAnyChanged<T> mOnAnyChanged;

    public CompositeLiveData(OnAnyChanged<T> onAnyChanged) {
        mOnAnyChanged = onAnyChanged;
    }

    /**
     * MediatorLiveData observes sources only while this object has active observers, so nothing is
     * evaluated before then. Each call creates a new observer lambda, so adding the same LiveData
     * twice, even across calls, makes MediatorLiveData throw IllegalArgumentException. Returns
     * this for chaining.
     */
    public CompositeLiveData<T> addSources(boolean distinct, @NonNull LiveData<?>... anyLiveData) {
        for (LiveData<?> anyLd : anyLiveData) {
            addSource(anyLd, item -> {
                // The emitted item is discarded and the result is recomputed in full. Example with
                // zip(a, b, sum): a=1 and b=2 give 3. Setting a=2 runs evaluate and publishes 4,
                // then setting b=1 runs it again and publishes 3.
                T newValue = mOnAnyChanged.evaluate();
                // With distinct false, every evaluation is published, even an unchanged one. With
                // distinct true, the value is skipped when StringSanitizer.isEqual matches it to
                // getValue(), which is null until the first set.
                if (!distinct || !StringSanitizer.isEqual(newValue, getValue())) {
                    setValue(newValue);
                }
            });
        }

        return this;
    }

    /**
     * Non-distinct shorthand, so every evaluation reaches observers.
     */
    public CompositeLiveData<T> addSources(@NonNull LiveData<?>... anyLiveData) {
        return addSources(false, anyLiveData);
    }

    /**
     * The zero-argument evaluator held by an instance.
     */
    public interface OnAnyChanged<T> {

        @Nullable
        T evaluate();
    }

    /**
     * OnAnyChanged2 to OnAnyChanged7 receive the sources' current values, any of which may be
     * null, in the order the sources are passed to zip.
     */
    public interface OnAnyChanged2<T, F, S> {

        @Nullable
        T evaluate(@Nullable F first, @Nullable S second);
    }

    public interface OnAnyChanged3<T, F, S, Th> {

        @Nullable
        T evaluate(@Nullable F first, @Nullable S second, @Nullable Th third);
    }

    public interface OnAnyChanged4<T, F, S, Th, Fo> {

        @Nullable
        T evaluate(@Nullable F first, @Nullable S second, @Nullable Th third, @Nullable Fo fourth);
    }

    public interface OnAnyChanged5<T, F, S, Th, Fo, Fi> {

        @Nullable
        T evaluate(@Nullable F first, @Nullable S second, @Nullable Th third, @Nullable Fo fourth, @Nullable Fi fifth);
    }

    public interface OnAnyChanged6<T, F, S, Th, Fo, Fi, Si> {

        @Nullable
        T evaluate(@Nullable F first, @Nullable S second, @Nullable Th third, @Nullable Fo fourth, @Nullable Fi fifth, @Nullable Si sixth);
    }

    public interface OnAnyChanged7<T, F, S, Th, Fo, Fi, Si, Se> {

        @Nullable
        T evaluate(@Nullable F first, @Nullable S second, @Nullable Th third, @Nullable Fo fourth, @Nullable Fi fifth, @Nullable Si sixth, @Nullable Se seventh);
    }

    /**
     * Each zip overload binds its evaluator to the sources' getValue() in argument order and then
     * registers those same sources. A source that has never been set reads as null, so the
     * evaluator sees null for it until it emits.
     */
    public static <T, F, S> CompositeLiveData<T> zip(boolean distinct, LiveData<F> number1Ld, LiveData<S> number2Ld, OnAnyChanged2<T, F, S> onAnyChanged) {
        final CompositeLiveData<T> result = new CompositeLiveData<>(() -> onAnyChanged.evaluate(number1Ld.getValue(), number2Ld.getValue()));
        return result.addSources(distinct, number1Ld, number2Ld);
    }

    public static <T, F, S, Th> CompositeLiveData<T> zip(boolean distinct, LiveData<F> number1Ld, LiveData<S> number2Ld, LiveData<Th> number3Ld, OnAnyChanged3<T, F, S, Th> onAnyChanged) {
        final CompositeLiveData<T> result = new CompositeLiveData<>(() -> onAnyChanged.evaluate(number1Ld.getValue(), number2Ld.getValue(), number3Ld.getValue()));
        return result.addSources(distinct, number1Ld, number2Ld, number3Ld);
    }

    public static <T, F, S, Th, Fo> CompositeLiveData<T> zip(boolean distinct, LiveData<F> number1Ld, LiveData<S> number2Ld, LiveData<Th> number3Ld, LiveData<Fo> number4Ld, OnAnyChanged4<T, F, S, Th, Fo> onAnyChanged) {
        final CompositeLiveData<T> result = new CompositeLiveData<>(() -> onAnyChanged.evaluate(number1Ld.getValue(), number2Ld.getValue(), number3Ld.getValue(), number4Ld.getValue()));
        return result.addSources(distinct, number1Ld, number2Ld, number3Ld, number4Ld);
    }

    public static <T, F, S, Th, Fo, Fi> CompositeLiveData<T> zip(boolean distinct, LiveData<F> number1Ld, LiveData<S> number2Ld, LiveData<Th> number3Ld, LiveData<Fo> number4Ld, LiveData<Fi> number5Ld, OnAnyChanged5<T, F, S, Th, Fo, Fi> onAnyChanged) {
        final CompositeLiveData<T> result = new CompositeLiveData<>(() -> onAnyChanged.evaluate(number1Ld.getValue(), number2Ld.getValue(), number3Ld.getValue(), number4Ld.getValue(), number5Ld.getValue()));
        return result.addSources(distinct, number1Ld, number2Ld, number3Ld, number4Ld, number5Ld);
    }

    public static <T, F, S, Th, Fo, Fi, Si> CompositeLiveData<T> zip(boolean distinct, LiveData<F> number1Ld, LiveData<S> number2Ld, LiveData<Th> number3Ld, LiveData<Fo> number4Ld, LiveData<Fi> number5Ld,
                                                                     LiveData<Si> number6Ld, OnAnyChanged6<T, F, S, Th, Fo, Fi, Si> onAnyChanged) {
        final CompositeLiveData<T> result = new CompositeLiveData<>(() -> onAnyChanged.evaluate(number1Ld.getValue(), number2Ld.getValue(), number3Ld.getValue(), number4Ld.getValue(), number5Ld.getValue(),
                number6Ld.getValue()));
        return result.addSources(distinct, number1Ld, number2Ld, number3Ld, number4Ld, number5Ld, number6Ld);
    }

    public static <T, F, S, Th, Fo, Fi, Si, Se> CompositeLiveData<T> zip(boolean distinct, LiveData<F> number1Ld, LiveData<S> number2Ld, LiveData<Th> number3Ld, LiveData<Fo> number4Ld, LiveData<Fi> number5Ld,
                                                                         LiveData<Si> number6Ld, LiveData<Se> number7Ld, OnAnyChanged7<T, F, S, Th, Fo, Fi, Si, Se> onAnyChanged) {
        final CompositeLiveData<T> result = new CompositeLiveData<>(() -> onAnyChanged.evaluate(number1Ld.getValue(), number2Ld.getValue(), number3Ld.getValue(), number4Ld.getValue(), number5Ld.getValue(),
                number6Ld.getValue(), number7Ld.getValue()));
        return result.addSources(distinct, number1Ld, number2Ld, number3Ld, number4Ld, number5Ld, number6Ld, number7Ld);
    }
}
