package sns.experimental

/**
 * Marks API that host apps may still use today but that is going to become [SnsInternal].
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class SnsFutureInternal(
    /** The version since which the API is marked. */
    val since: String,
)
