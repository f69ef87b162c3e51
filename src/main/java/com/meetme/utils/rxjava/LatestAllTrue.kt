/*
 * Returns true only when every element equals Boolean true; an empty array also yields true.
 */
package com.meetme.utils.rxjava

internal object LatestAllTrue : (Array<Any>) -> Boolean {
    override fun invoke(args: Array<Any>): Boolean {
        return args.all { it == true }
    }
}
