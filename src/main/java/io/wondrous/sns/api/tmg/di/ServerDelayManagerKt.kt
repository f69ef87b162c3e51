/*
 * Shared sample-window size, plus integer median and population standard deviation helpers used
 * for outlier filtering.
 */
@file:JvmName("ServerDelayManagerKt")

package io.wondrous.sns.api.tmg.di

import kotlin.math.pow
import kotlin.math.sqrt

internal const val MAX_SIZE = 10

/**
 * Expects a sorted, non-empty list; an even size averages the two middle values, so [2,4,6,8]
 * gives 5.
 */
internal fun median(values: List<Long>): Long =
    if (values.size % 2 == 0) {
        (values[values.size / 2 - 1] + values[values.size / 2]) / 2
    } else {
        values[values.size / 2]
    }

internal fun stdev(values: List<Long>): Long =
    when (values.size) {
        0 -> 0L
        1 -> values[0]
        else -> {
            val sum = values.sum()
            val mean = sum / values.size
            val differences = mutableListOf<Double>()
            for (value in values) {
                differences.add((value.toDouble() - mean).pow(2))
            }
            // Squared differences are divided by the count rather than count minus one, and the
            // mean above is already truncated to Long.
            sqrt(differences.sum() / values.size).toLong()
        }
    }
