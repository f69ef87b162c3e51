/*
 * Wraps a no-argument Kotlin function as a Runnable, calling it on every run().
 */
package io.wondrous.sns.feed2

private class Function0Runnable(private val function: () -> Unit) : Runnable {

    override fun run() = function()
}
