package sns.data.db

import io.wondrous.sns.di.FromBuilder
import javax.inject.Named
import sns.experimental.SnsInternal

/**
 * Values of the database component that come from its builder.
 */
@SnsInternal
object SnsDatabaseModule {

    /**
     * The builder's testing flag; left unset, the component uses the persistent database.
     */
    @Named("enableTesting")
    fun providesEnableTesting(@FromBuilder enableTesting: Boolean?): Boolean = enableTesting ?: false
}
