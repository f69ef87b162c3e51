/*
 * App Startup initializer that uses registerServiceLazy to add an SnsDatabaseComponent factory to
 * the SNS service locator. The factory builds the component from the startup Context and never
 * sets enableTesting.
 */
package sns.data.db

import android.content.Context
import io.wondrous.sns.services.AndroidServiceLocator
import androidx.startup.Initializer

class SnsDatabaseInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        AndroidServiceLocator.requireSnsLocator(context)
            .registerServiceLazy(SnsDatabaseComponent::class.java) {
                SnsDatabaseComponent.newBuilder()
                    .context(context)
                    .build()
            }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
