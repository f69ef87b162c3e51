package io.wondrous.sns.data.experiment.variant

/**
 * The two variants of an on/off experiment.
 */
enum class BooleanVariant(override val value: Boolean) : Variant<Boolean> {
    ON(true),
    OFF(false);
}
