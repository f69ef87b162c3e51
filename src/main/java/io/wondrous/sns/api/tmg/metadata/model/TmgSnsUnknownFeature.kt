package io.wondrous.sns.api.tmg.metadata.model

/**
 * A feature of a type this client does not know; only its type and incompatible action are read.
 */
class TmgSnsUnknownFeature : TmgSnsBroadcastFeature()
