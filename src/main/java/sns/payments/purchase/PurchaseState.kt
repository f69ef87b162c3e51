/*
 * Sealed result of a purchase flow: cancelled, success or failed. Each carries an optional message
 * and is built through a BaseBuilder subclass.
 */
package sns.payments.purchase

sealed class PurchaseState {

    abstract val message: CharSequence?

    abstract class Cancelled : PurchaseState() {
        class Builder : BaseBuilder<Cancelled, Builder>() {
            /**
             * The anonymous subclass copies builderMessage when build() runs, so later message()
             * calls do not change it.
             */
            override fun build() = object : Cancelled() {
                override val message = builderMessage
            }
        }
    }

    abstract class Success : PurchaseState() {
        abstract val alreadyOwned: Boolean

        class Builder : BaseBuilder<Success, Builder>() {
            /**
             * Stays false unless alreadyOwned() is called before build().
             */
            private var alreadyOwned = false

            fun alreadyOwned(owned: Boolean): Builder {
                alreadyOwned = owned
                return this
            }

            override fun build(): Success = SuccessData(builderMessage, alreadyOwned)
        }
    }

    abstract class Failed : PurchaseState() {
        abstract var providerConflict: String?

        class Builder : BaseBuilder<Failed, Builder>() {
            private var providerConflict: String? = null

            // Passing null clears a provider that was set earlier.
            fun providerConflict(provider: String?): Builder {
                this.apply {
                    providerConflict = provider
                    return this
                }
            }

            override fun build(): Failed = FailedData(builderMessage, providerConflict)
        }
    }
}
