/*
 * Names the legacy push source strings and classifies a source string as legacy push or
 * push-related.
 */
package io.wondrous.sns.broadcast

const val LEGACY_PUSH_NEARBY = "nearby_push"
const val LEGACY_PUSH_FAVORITE = "favorite_push"
const val LEGACY_PUSH_FAVORITE_BLAST = "favorite_blast"
const val LEGACY_PUSH_NEXT_DATE = "nd_push"
const val LEGACY_PUSH_NEXT_GUEST = "ng_followers_push"
const val LEGACY_PUSH_GENERIC = "push"

fun String.isLegacyPush(): Boolean =
    this in arrayOf(
        LEGACY_PUSH_NEARBY,
        LEGACY_PUSH_FAVORITE,
        LEGACY_PUSH_FAVORITE_BLAST,
        LEGACY_PUSH_NEXT_DATE,
        LEGACY_PUSH_NEXT_GUEST,
        LEGACY_PUSH_GENERIC
    )

/**
 * Also matches any prefixed source such as "push:abc". Matching is case-sensitive.
 */
fun String.isPushRelated(): Boolean =
    isLegacyPush() || startsWith("push:")
