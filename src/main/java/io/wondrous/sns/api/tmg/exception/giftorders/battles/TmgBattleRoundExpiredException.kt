package io.wondrous.sns.api.tmg.exception.giftorders.battles

/**
 * The battle round a vote was sent for has already ended (HTTP 409).
 */
class TmgBattleRoundExpiredException : Exception()
