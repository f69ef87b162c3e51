/*
 * Wires the challenges feature into the service locator at startup through two chained callbacks.
 * When the data component is added, a lazily built challenges component is registered, fed from
 * that data component's config, challenges and profile repositories and the shared image loader.
 * When the challenges component is added, a lazy plugin is registered whose navigator extension
 * looks the component up again on every call.
 */
package sns.challenges.init

import android.content.Context
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.challenges.SnsChallengesComponent
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.services.AndroidServiceLocator
import sns.challenges.nav.SnsChallengesNavigator
import sns.challenges.nav.SnsChallengesNavigatorExtension
import sns.plugins.internal.SnsPluginBuilder
import sns.plugins.registerPluginLazy
import androidx.startup.Initializer

internal class ChallengesInitializer : Initializer<Unit> {

    /**
     * Returns no dependencies, so ordering relies on the locator callbacks rather than on other
     * initializers.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context) {
        val locator = AndroidServiceLocator.requireSnsLocator(context)
        locator.whenServiceAdded(SnsDataComponent::class.java) { dataProvider ->
            locator.registerServiceLazy(SnsChallengesComponent::class.java) {
                // The builder runs only on first request, so the image loader must already be
                // registered with the locator by then.
                SnsChallengesComponent.builder()
                    .context(context)
                    .configRepository(dataProvider.get().config())
                    .challengesRepository(dataProvider.get().challenges())
                    .profileRepository(dataProvider.get().profile())
                    .imageLoader(AndroidServiceLocator.requireSnsLocator(context).requireService(SnsImageLoader::class.java))
                    .build()
            }
        }
        // The navigator plugin is registered only once the challenges component is available
        locator.whenServiceAdded(SnsChallengesComponent::class.java) { component ->
            context.registerPluginLazy {
                SnsPluginBuilder()
                    .addExtensionLazy(SnsChallengesNavigatorExtension.Descriptor) {
                        object : SnsChallengesNavigatorExtension() {
                            /**
                             * The navigator is fetched from the locator on each call instead of
                             * using the callback's component argument.
                             */
                            override fun navigator(): SnsChallengesNavigator =
                                locator.requireService(SnsChallengesComponent::class.java).challengesNavigator()
                        }
                    }
                    .build()
            }
        }
    }
}
