/*
 * Dagger component that builds CashRewardFragment from a ConfigRepository handed to its builder.
 */
package sns.cashreward

import androidx.annotation.RestrictTo

import dagger.BindsInstance
import dagger.Component

import io.wondrous.sns.data.ConfigRepository

@Component
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface CashRewardComponent {

    fun createCashRewardFragment(): CashRewardFragment

    @Component.Builder
    interface Builder {

        fun config(@BindsInstance config: ConfigRepository): Builder

        fun build(): CashRewardComponent
    }

    companion object {

        fun builder(): Builder {
            // Delegates to CashRewardComponentFactory; config must be set before build(), since
            // Dagger requires every BindsInstance value.
            return CashRewardComponentFactory.builder()
        }
    }
}
