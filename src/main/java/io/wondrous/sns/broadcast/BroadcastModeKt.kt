/*
 * True for both guest states, whatever the guest count or display size.
 */
package io.wondrous.sns.broadcast

fun BroadcastMode.isGuestMode() = this is BroadcastMode.SingleGuest || this is BroadcastMode.MultiGuest
