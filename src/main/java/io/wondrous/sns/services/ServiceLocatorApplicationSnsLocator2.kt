package io.wondrous.sns.services

/**
 * Initializer provider for a [SnsServiceLocator] in [ServiceLocatorApplication].
 */
private object ServiceLocatorApplicationSnsLocator2 : () -> SnsServiceLocator {
    /**
     * Every call builds a new locator, so callers needing one instance must keep the result.
     */
    override fun invoke(): SnsServiceLocator = SnsServiceLocator()
}
