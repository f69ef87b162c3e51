/*
 * Static access point for building verification components through the component's companion.
 */
package unnamed;

import io.wondrous.sns.di.VerificationComponent;

public abstract class VerificationComponents {

    static {
        // Reading the companion forces VerificationComponent to initialize when this class does.
        VerificationComponent.Companion companion = VerificationComponent.Companion;
    }

    public static VerificationComponent.Builder createBuilder() {
        return VerificationComponent.Companion.builder();
    }
}
