/*
 * Two-argument combiner that discards the Unit argument and returns the id option exactly as
 * given.
 */
package io.wondrous.sns.chat.input

import kotlin.Unit

import sns.option.Option

private object SelectIdOption : (Unit, Option<String>) -> Option<String> {
    override fun invoke(unit: Unit, idOption: Option<String>): Option<String> {
        return idOption
    }
}
