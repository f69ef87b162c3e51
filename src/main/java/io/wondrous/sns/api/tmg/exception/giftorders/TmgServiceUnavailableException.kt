package io.wondrous.sns.api.tmg.exception.giftorders

/**
 * The gift service is down for now (HTTP 503).
 */
class TmgServiceUnavailableException : Exception()
