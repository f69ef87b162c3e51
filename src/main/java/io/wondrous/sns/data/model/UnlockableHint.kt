package io.wondrous.sns.data.model

/**
 * What an unlockable product tells the user about unlocking it. The app reads nothing of it yet.
 */
class UnlockableHint
