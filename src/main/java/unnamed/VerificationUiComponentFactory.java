package unnamed;

import io.wondrous.sns.verification.VerificationUiComponent;

/**
 * Builders of the verification UI graph (VerificationUiComponent).
 */
public final class VerificationUiComponentFactory {

    private VerificationUiComponentFactory() {
    }

    public static VerificationUiComponent.Builder builder() {
        return VerificationUiComponent.builder();
    }
}
