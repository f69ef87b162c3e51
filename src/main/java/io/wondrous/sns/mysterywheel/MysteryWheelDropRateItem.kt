/*
 * One drop-rate row: an optional gift name and its chance, which the adapter shows as a
 * percentage.
 */
package io.wondrous.sns.mysterywheel

internal data class MysteryWheelDropRateItem(val name: String?, val percent: Float)
