package com.selmemex.ats.model

/**
 * An identity envelope: the opaque token ad networks receive in place of the identifier.
 */
data class LREnvelope(val envelope: String?)
