package sns.profile.edit.config

/**
 * A feature made of modules: a header, a footer and the content modules in between.
 */
interface ModularFeatureConfig<T> {

    val enabled: Boolean

    val headerModule: T?

    val footerModule: T?

    val contentModules: List<T>
}
