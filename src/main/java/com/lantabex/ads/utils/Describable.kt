/*
 * Supplies a default description: the runtime class's simple name.
 */
package com.lantabex.ads.utils

interface Describable {

    fun describe(): String = javaClass.simpleName
}
