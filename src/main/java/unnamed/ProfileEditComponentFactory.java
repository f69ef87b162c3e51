/*
 * Returns a fresh SnsProfileEditComponent builder from the component's Companion. The static block
 * reads Companion when this class initializes.
 */
package unnamed;

import sns.profile.edit.SnsProfileEditComponent;

public abstract class ProfileEditComponentFactory {
    static {
        SnsProfileEditComponent.Companion companion = SnsProfileEditComponent.Companion;
    }

    public static SnsProfileEditComponent.Builder createBuilder() {
        return SnsProfileEditComponent.Companion.builder();
    }
}
