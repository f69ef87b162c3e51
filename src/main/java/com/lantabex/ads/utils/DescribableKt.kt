package com.lantabex.ads.utils

internal fun List<Describable>.describeAll(separator: CharSequence = "", indent: String = "    "): String {
    return joinToString(separator = separator) { describeNext(it, indent) }
}

internal fun describeNext(next: Describable, indent: String = "    ", prefix: String = "\n$indent-"): String {
    // trimStart drops the indent added to the first line, so the text sits right after the dash.
    return prefix + " " + next.describe().prependIndent(indent).trimStart()
}

/**
 * This describable as the next step of a description chain; see describeNext(next).
 */
internal fun Describable.describeNext(indent: String = "    "): String = describeNext(this, indent)
