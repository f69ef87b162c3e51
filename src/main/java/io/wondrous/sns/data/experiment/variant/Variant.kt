package io.wondrous.sns.data.experiment.variant

/**
 * A known variant of the experiment, these are the available valid "values" of the experiment
 */
interface Variant<T> {

    /**
     * The value this variant stands for, of the experiment's type T.
     */
    val value: T
}
