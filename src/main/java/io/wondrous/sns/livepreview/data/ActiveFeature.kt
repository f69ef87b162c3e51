/*
 * Names the one feature a stream is shown with. Only NextDate carries state: two mutable flags
 * that default to false.
 */
package io.wondrous.sns.livepreview.data

sealed class ActiveFeature {
    object None : ActiveFeature()
    object Featured : ActiveFeature()
    object NextGuest : ActiveFeature()
    object Poll : ActiveFeature()
    object Battle : ActiveFeature()
    data class NextDate(var isBlindDateActive: Boolean = false, var isNextDateActive: Boolean = false) : ActiveFeature()
}
