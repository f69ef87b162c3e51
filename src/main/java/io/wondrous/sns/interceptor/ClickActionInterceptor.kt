package io.wondrous.sns.interceptor

/**
 * Lets the host app take over a user action before the live part runs it.
 */
fun interface ClickActionInterceptor {

    /**
     * Returns true when the host handled [action], so the live part does not run it.
     */
    fun onAction(action: ActionType): Boolean
}
