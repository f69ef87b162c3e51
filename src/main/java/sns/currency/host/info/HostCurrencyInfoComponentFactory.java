/*
 * Builds the host-currency info component from an application context, a currency code and a
 * currency-name string resource id. It then serves recharge-button and reward-button extensions
 * built from the code and the resource id. All three builder setters must be called before
 * build(). Each extension request returns a new instance holding the same two values.
 */
package sns.currency.host.info;

import android.content.Context;

import sns.currency.host.info.extensions.HostRechargeButtonExtension;
import sns.currency.host.info.extensions.HostRewardButtonExtension;

import dagger.internal.Preconditions;

public final class HostCurrencyInfoComponentFactory {

    private HostCurrencyInfoComponentFactory() {
        // Non-instantiability
    }

    public static HostCurrencyInfoComponent.Builder builder() {
        return new HostCurrencyInfoBuilderImpl();
    }

    private static final class HostCurrencyInfoBuilderImpl implements HostCurrencyInfoComponent.Builder {

        private Context appContext;
        private String currencyCodeText;
        private Integer currencyNameResourceId;

        @Override
        public HostCurrencyInfoBuilderImpl context(final Context value) {
            this.appContext = (Context) Preconditions.checkNotNull(value);
            return this;
        }

        @Override
        public HostCurrencyInfoBuilderImpl currencyCode(final String value) {
            this.currencyCodeText = (String) Preconditions.checkNotNull(value);
            return this;
        }

        /**
         * The int is boxed to Integer, so this null check cannot fail. The boxed field is null
         * only until this setter runs, and that null is what build() tests for.
         */
        @Override
        public HostCurrencyInfoBuilderImpl currencyNameResId(final int value) {
            this.currencyNameResourceId = (Integer) Preconditions.checkNotNull(value);
            return this;
        }

        @Override
        public HostCurrencyInfoComponent build() {
            // A missing value causes an IllegalStateException naming its type. The checks run in
            // the order context, code, resource id, so only the first unset one is reported. For
            // example, if only currencyCode was called, the error names Context.
            Preconditions.checkBuilderRequirement(this.appContext, Context.class);
            Preconditions.checkBuilderRequirement(this.currencyCodeText, String.class);
            Preconditions.checkBuilderRequirement(this.currencyNameResourceId, Integer.class);

            return new HostCurrencyInfoComponentImpl(appContext, currencyCodeText, currencyNameResourceId);
        }

    }

    private static final class HostCurrencyInfoComponentImpl extends HostCurrencyInfoComponent {

        private final HostCurrencyInfoComponentImpl self = this;
        private final Integer currencyNameResourceId;
        private final String currencyCode;

        private HostCurrencyInfoComponentImpl(final Context appContext, final String currencyCodeText, final Integer currencyNameResourceId) {
            this.currencyNameResourceId = currencyNameResourceId;
            this.currencyCode = currencyCodeText;
        }

        /**
         * Both extensions receive the resource id and the code in that argument order, and a new
         * extension is created on every call.
         */
        @Override
        public HostRechargeButtonExtension hostRechargeButtonExtension$belranix() {
            return new HostRechargeButtonExtension(this.currencyNameResourceId, this.currencyCode);
        }

        @Override
        public HostRewardButtonExtension hostRewardButtonExtension$belranix() {
            return new HostRewardButtonExtension(this.currencyNameResourceId, this.currencyCode);
        }

    }

}
