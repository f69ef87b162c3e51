package sns.experimental

/**
 * Marks API that is public only so the sns modules can share it; host apps are not meant to use it
 * and it may change without notice.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class SnsInternal
