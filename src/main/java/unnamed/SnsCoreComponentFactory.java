/*
 * Static entry point that returns a builder from the Dagger-generated DaggerSnsCoreComponent.
 */
package unnamed;

import io.wondrous.sns.di.DaggerSnsCoreComponent;
import io.wondrous.sns.di.SnsCoreComponent;

public abstract class SnsCoreComponentFactory {
    public static SnsCoreComponent.Builder builder() {
        return DaggerSnsCoreComponent.builder();
    }
}
