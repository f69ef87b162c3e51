/*
 * Declares the operations of a stream of T, on top of the methods shared through BaseStream. Some
 * methods are generic, such as filter, map, findFirst and the Collector form of collect. Many
 * others take raw functional types and return a raw Stream, Optional or Object, so callers of
 * those must cast the results themselves.
 */
package j$.util.stream;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.BinaryOperator;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

import java.util.Comparator;
import java.util.stream.BaseStream;
import java.util.stream.Collector;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;

public interface Stream<T> extends BaseStream<T, Stream<T>> {

    boolean allMatch(Predicate predicate);

    boolean anyMatch(Predicate<? super T> predicate);

    <R, A> R collect(Collector<? super T, A, R> collector);

    /**
     * Three-part form of collect: it takes a raw supplier and two raw BiConsumers and returns
     * Object, which the caller casts.
     */
    Object collect(Supplier supplier, BiConsumer biConsumer, BiConsumer biConsumer2);

    long count();

    Stream distinct();

    Stream dropWhile(Predicate predicate);

    Stream<T> filter(Predicate<? super T> predicate);

    Optional findAny();

    Optional<T> findFirst();

    Stream flatMap(Function function);

    DoubleStream flatMapToDouble(Function function);

    IntStream flatMapToInt(Function function);

    LongStream flatMapToLong(Function function);

    void forEach(Consumer consumer);

    void forEachOrdered(Consumer consumer);

    Stream limit(long maxSize);

    <R> Stream<R> map(Function<? super T, ? extends R> function);

    DoubleStream mapToDouble(ToDoubleFunction toDoubleFunction);

    IntStream mapToInt(ToIntFunction toIntFunction);

    LongStream mapToLong(ToLongFunction toLongFunction);

    Optional max(Comparator comparator);

    Optional min(Comparator comparator);

    boolean noneMatch(Predicate predicate);

    Stream peek(Consumer consumer);

    Optional reduce(BinaryOperator binaryOperator);

    /**
     * Both reduce overloads that take a seed return Object rather than T, while the form that
     * takes only an operator returns a raw Optional.
     */
    Object reduce(Object t, BinaryOperator binaryOperator);

    Object reduce(Object u, BiFunction biFunction, BinaryOperator binaryOperator);

    Stream skip(long n);

    Stream sorted();

    Stream sorted(Comparator comparator);

    Stream takeWhile(Predicate predicate);

    /**
     * Both toArray forms are declared to return Object[], including the one that takes an
     * IntFunction.
     */
    Object[] toArray();

    Object[] toArray(IntFunction intFunction);
}
