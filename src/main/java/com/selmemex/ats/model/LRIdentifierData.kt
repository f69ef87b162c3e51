package com.selmemex.ats.model

/**
 * A user identifier an envelope can be requested for.
 */
abstract class LRIdentifierData
