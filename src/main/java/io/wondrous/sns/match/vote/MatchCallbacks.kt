package io.wondrous.sns.match.vote

import io.wondrous.sns.match.data.MatchCandidate

/** Told of the candidate a like matched with. */
typealias MatchCallback = (MatchCandidate) -> Unit

/** Told of an interaction that did not end in a match. */
typealias NonMatchCallback = (MatchInteraction) -> Unit
