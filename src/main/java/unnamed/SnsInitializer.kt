package unnamed

/**
 * An initializer of a feature, run at app start by androidx.startup after the initializers its
 * [androidx.startup.Initializer.dependencies] name.
 */
typealias SnsInitializer<T> = androidx.startup.Initializer<T>
