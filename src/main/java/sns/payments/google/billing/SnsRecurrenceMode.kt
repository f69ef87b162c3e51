package sns.payments.google.billing

/**
 * How a pricing phase of a subscription repeats.
 */
enum class SnsRecurrenceMode {
    /** Repeats until the subscription is cancelled. */
    INFINITE_RECURRING,

    /** Repeats a set number of billing periods. */
    FINITE_RECURRING,

    /** Charged once. */
    NON_RECURRING,
}
