/*
 * Dagger component with no inputs that exposes RubyCurrencyInitExtension. RubyCurrencyInitializer
 * builds it through newBuilder and registers it lazily in the service locator.
 */
package sns.currency.ruby

import dagger.Component

@Component
abstract class RubyCurrencyComponent {

    internal abstract fun rubyCurrencyInitExtension(): RubyCurrencyInitExtension

    @Component.Builder
    interface Builder {

        fun build(): RubyCurrencyComponent
    }

    companion object {

        @JvmStatic
        fun newBuilder(): Builder {
            return RubyCurrencyComponentFactory.builder()
        }
    }
}
