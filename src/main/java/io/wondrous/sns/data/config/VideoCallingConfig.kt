package io.wondrous.sns.data.config

/**
 * Video calls: whether they are on, whether a user may start one, and the buttons of the call
 * screen's bottom bar in order.
 */
interface VideoCallingConfig {

    val enabled: Boolean

    val allowOutgoingCalls: Boolean

    val bottomBarButtons: List<String>

    val showDisableOptionOnMenu: Boolean

    val showOptOutOptionOnMenu: Boolean

    /** Whether a call's shared secret is exchanged encrypted. */
    val enableEncryption: Boolean

    /** Whether the call screen warns that calls are moderated. */
    val modbotWarningEnabled: Boolean
}
