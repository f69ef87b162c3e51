package io.wondrous.sns.chat.input

/**
 * The new gifter bonus could not be sent with the gift.
 */
class UnableToSendNewGifterBonusException : Exception("Unable to send the new gifter bonus")
