package io.wondrous.sns.util

import kotlin.math.roundToInt

/**
 * A per-format unit of height representation. It provides convenient methods
 * for conversion from one unit to another.
 */
enum class HeightUnit {

    /**
     * Represents height in inches.
     */
    INCHES {
        // Rounds to the nearest millimeter, e.g. 70 inches × 25.4 = 1778 mm.
        override fun toMillimeters(value: Int) = (value * MM_PER_INCH).roundToInt()
        // Goes through millimeters, so 70 inches gives 1778 mm, then 177 cm.
        override fun toCentimeters(value: Int) = MILLIMETERS.toCentimeters(toMillimeters(value))
        override fun toInches(value: Int) = value.toFloat()
    },

    /**
     * Represents height in millimeters.
     */
    MILLIMETERS {
        override fun toMillimeters(value: Int) = value
        // Integer division truncates, so 1778 mm gives 177 cm, not 178.
        override fun toCentimeters(value: Int) = value / MM_PER_CM
        override fun toInches(value: Int) = value / MM_PER_INCH
    },

    /**
     * Represents height in centimeters.
     */
    CENTIMETERS {
        override fun toMillimeters(value: Int) = value * MM_PER_CM
        override fun toCentimeters(value: Int) = value
        // For example, 180 cm gives 1800 mm, which is about 70.87 inches.
        override fun toInches(value: Int) = MILLIMETERS.toInches(toMillimeters(value))
    };

    abstract fun toMillimeters(value: Int): Int
    abstract fun toCentimeters(value: Int): Int
    abstract fun toInches(value: Int): Float

    private companion object {
        @Deprecated("")
        const val MM_PER_CM = 10

        @Deprecated("")
        const val MM_PER_INCH = 25.4F
    }
}
