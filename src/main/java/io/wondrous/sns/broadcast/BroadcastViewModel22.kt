/*
 * Takes a Throwable and returns Unit without using it, so the error is dropped.
 */
package io.wondrous.sns.broadcast

private object BroadcastViewModel22 : (Throwable) -> Unit by ({ })
