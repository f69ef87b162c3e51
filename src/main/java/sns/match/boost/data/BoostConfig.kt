package sns.match.boost.data

/**
 * The boost section of the match game's config.
 */
interface BoostConfig {

    /** Whether users may buy boosts at all. */
    val enabled: Boolean

    /** The catalog category of the boost products; null for the default one. */
    val productCategory: String?
}
