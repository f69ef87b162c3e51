/*
 * Segment keys and gender codes used by ApplovinInitOnSubscribe when building MaxSegment entries.
 */
@file:JvmName("ApplovinInitMaybeKt")

package com.lantabex.ads.mediator.applovin.internal

internal const val MAX_SEGMENT_USER_AGE = 1
internal const val MAX_SEGMENT_GENDER = 2
internal const val GENDER_FEMALE = 2
internal const val GENDER_MALE = 1
internal const val GENDER_NON_BINARY = 3
