package io.wondrous.sns.data.model

/**
 * Marks a String that names the screen the consumables (items) screen was opened from.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class ConsumablesScreenSource
