/*
 * Builds the ruby-currency component, which takes no inputs, so build() cannot fail for missing
 * values. On every request the component creates a fresh RubyCurrency wrapped in a new
 * RubyCurrencyInitExtension, so nothing is shared between calls.
 */
package sns.currency.ruby;

public final class RubyCurrencyComponentFactory {

    private RubyCurrencyComponentFactory() {
        // Non-instantiability
    }

    public static RubyCurrencyComponent.Builder builder() {
        return new RubyCurrencyBuilderImpl();
    }

    private static final class RubyCurrencyBuilderImpl implements RubyCurrencyComponent.Builder {

        @Override
        public RubyCurrencyComponent build() {
            return new RubyCurrencyComponentImpl();
        }

    }

    private static final class RubyCurrencyComponentImpl extends RubyCurrencyComponent {

        private final RubyCurrencyComponentImpl self = this;

        private RubyCurrencyComponentImpl() {
        }

        @Override
        public RubyCurrencyInitExtension rubyCurrencyInitExtension$belranix() {
            return new RubyCurrencyInitExtension(new RubyCurrency());
        }

    }

}
