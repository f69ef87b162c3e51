/*
 * Builds the ruby-currency info component from an application context and a currency code. It then
 * serves an info-dialog extension and a recharge-button extension, both created from the code
 * alone. The setters reject null at once, and build() rejects any setter that was never called.
 */
package sns.currency.ruby.info;

import android.content.Context;

import sns.currency.ruby.info.extensions.RubiesInfoDialogExtension;
import sns.currency.ruby.info.extensions.RubyRechargeButtonExtension;

import dagger.internal.Preconditions;

public final class RubyCurrencyInfoComponentFactory {

    private RubyCurrencyInfoComponentFactory() {
        // Non-instantiability
    }

    public static RubyCurrencyInfoComponent.Builder builder() {
        return new RubyCurrencyInfoBuilderImpl();
    }

    private static final class RubyCurrencyInfoBuilderImpl implements RubyCurrencyInfoComponent.Builder {

        private Context appContext;
        private String currencyCodeText;

        @Override
        public RubyCurrencyInfoBuilderImpl context(final Context value) {
            this.appContext = (Context) Preconditions.checkNotNull(value);
            return this;
        }

        @Override
        public RubyCurrencyInfoBuilderImpl currencyCode(final String value) {
            this.currencyCodeText = (String) Preconditions.checkNotNull(value);
            return this;
        }

        @Override
        public RubyCurrencyInfoComponent build() {
            // The context is checked first, so when both values are missing the
            // IllegalStateException names Context rather than String.
            Preconditions.checkBuilderRequirement(this.appContext, Context.class);
            Preconditions.checkBuilderRequirement(this.currencyCodeText, String.class);

            return new RubyCurrencyInfoComponentImpl(appContext, currencyCodeText);
        }

    }

    private static final class RubyCurrencyInfoComponentImpl extends RubyCurrencyInfoComponent {

        private final RubyCurrencyInfoComponentImpl self = this;
        private final String currencyCode;

        private RubyCurrencyInfoComponentImpl(final Context appContext, final String currencyCodeText) {
            this.currencyCode = currencyCodeText;
        }

        /**
         * Returns a new extension on each call. Both extensions read the same currency code, which
         * is fixed when build() runs.
         */
        @Override
        public RubiesInfoDialogExtension rubyInfoDialogExtension$belranix() {
            return new RubiesInfoDialogExtension(this.currencyCode);
        }

        @Override
        public RubyRechargeButtonExtension rubyRechargeButtonExtension$belranix() {
            return new RubyRechargeButtonExtension(this.currencyCode);
        }

    }

}
