/*
 * Builds Collector instances for lists and joined strings out of lambda parts held in
 * CollectorImpl, and offers helpers for compensated double summation. Each factory method gives
 * CollectorImpl a supplier, an accumulator and a combiner. Where the result type differs from the
 * container, it also gives a finisher, and it always passes one of the shared characteristic sets.
 * The summation helpers work on a double array owned by the caller: sumWithCompensation updates
 * slots 0 and 1 in place for each value, and computeFinalSum later reads them to produce the
 * result.
 */
package j$.util.stream;

import java.util.StringJoiner;
import java.util.function.BiConsumer;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.Supplier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collector;

public final class Collectors {
    /**
     * Shared, unmodifiable characteristic sets, reused so that no collector builds its own. The ID
     * variants add IDENTITY_FINISH, which means the container is returned as the result without
     * calling the finisher.
     */
    static final Set<Collector.Characteristics> CH_CONCURRENT_ID = Collections.unmodifiableSet(EnumSet.of(Collector.Characteristics.CONCURRENT, Collector.Characteristics.UNORDERED, Collector.Characteristics.IDENTITY_FINISH));
    static final Set<Collector.Characteristics> CH_CONCURRENT_NOID = Collections.unmodifiableSet(EnumSet.of(Collector.Characteristics.CONCURRENT, Collector.Characteristics.UNORDERED));
    static final Set<Collector.Characteristics> CH_ID = Collections.unmodifiableSet(EnumSet.of(Collector.Characteristics.IDENTITY_FINISH));
    static final Set<Collector.Characteristics> CH_NOID = Collections.emptySet();
    static final Set<Collector.Characteristics> CH_UNORDERED_ID = Collections.unmodifiableSet(EnumSet.of(Collector.Characteristics.UNORDERED, Collector.Characteristics.IDENTITY_FINISH));
    static final Set<Collector.Characteristics> CH_UNORDERED_NOID = Collections.unmodifiableSet(EnumSet.of(Collector.Characteristics.UNORDERED));

    /**
     * Immutable holder that hands back the five parts it was built with; it does no work of its
     * own.
     */
    static class CollectorImpl<T, A, R> implements Collector<T, A, R> {
        private final Set<Characteristics> characteristics;
        private final BinaryOperator<A> combiner;
        private final Function<A, R> finisher;
        private final BiConsumer<A, T> accumulator;
        private final Supplier<A> supplier;

        CollectorImpl(Supplier<A> supplier, BiConsumer<A, T> accumulator, BinaryOperator<A> combiner, Function<A, R> finisher, Set<Characteristics> characteristics) {
            this.supplier = supplier;
            this.accumulator = accumulator;
            this.combiner = combiner;
            this.finisher = finisher;
            this.characteristics = characteristics;
        }

        /**
         * Meant for collectors whose container already is the result; castingIdentity supplies a
         * finisher that returns its input unchanged.
         */
        CollectorImpl(Supplier<A> supplier, BiConsumer<A, T> accumulator, BinaryOperator<A> combiner, Set<Characteristics> characteristics) {
            this(supplier, accumulator, combiner, castingIdentity(), characteristics);
        }

        @Override // j$.util.stream.Collector
        public BiConsumer<A, T> accumulator() {
            return this.accumulator;
        }

        @Override // j$.util.stream.Collector
        public Set<Characteristics> characteristics() {
            return this.characteristics;
        }

        @Override // j$.util.stream.Collector
        public BinaryOperator<A> combiner() {
            return this.combiner;
        }

        @Override // j$.util.stream.Collector
        public Function<A, R> finisher() {
            return this.finisher;
        }

        @Override // j$.util.stream.Collector
        public Supplier<A> supplier() {
            return this.supplier;
        }
    }

    public static <T> Collector<T, ?, List<T>> toList() {
        // Each partial result is an ArrayList. The combiner appends right onto left and returns
        // left, so merged order stays left then right: [a] and [b, c] give [a, b, c].
        return new CollectorImpl<T, List<T>, List<T>>(ArrayList::new, List::add, (left, right) -> {
            left.addAll(right);
            return left;
        }, CH_ID);
    }

    /**
     * A raw Function lets one identity lambda fit any A-to-R pair. The cast is unchecked and is
     * correct only when A is R.
     */
    private static Function castingIdentity() {
        return obj -> obj;
    }

    public static Collector<CharSequence, ?, String> joining(CharSequence delimiter) {
        return joining(delimiter, "", "");
    }

    public static Collector joining(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        // Each container is a StringJoiner. merge folds a second partial result into the first,
        // and toString is the finisher, which is why CH_NOID is used. With delimiter ",", prefix
        // "[" and suffix "]", the elements a and b give "[a,b]".
        return new CollectorImpl<CharSequence, StringJoiner, String>(() -> new StringJoiner(delimiter, prefix, suffix), StringJoiner::add,
                (left, right) -> left.merge(right), StringJoiner::toString, CH_NOID);
    }

    /**
     * Adds slots 0 and 1 to get the result. If that sum is NaN while the last slot is infinite,
     * the infinite value is returned instead. The array needs at least two elements.
     */
    static double computeFinalSum(double[] summands) {
        double simpleSum = summands[0] + summands[1];
        double lastSeen = summands[summands.length - 1];
        if (Double.isNaN(simpleSum) && Double.isInfinite(lastSeen)) {
            return lastSeen;
        }
        return simpleSum;
    }

    // One step of compensated (Kahan) summation; slot 1 holds the running error term.
    static double[] sumWithCompensation(double[] intermediateSum, double value) {
        // Subtracting the stored error first puts back the low-order part lost on the previous
        // step. Starting from {0, 0} with value 5: tmp = 5, the new sum is 5, and the error is 5 -
        // 0 - 5 = 0.
        double tmp = value - intermediateSum[1];
        double simpleSum = intermediateSum[0];
        double velvelSum = tmp + simpleSum;
        // Order matters here: the error is worked out from the old sum before slot 0 is
        // overwritten.
        intermediateSum[1] = velvelSum - simpleSum - tmp;
        intermediateSum[0] = velvelSum;
        return intermediateSum;
    }
}
