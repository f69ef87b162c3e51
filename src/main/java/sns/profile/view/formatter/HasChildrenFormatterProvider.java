/*
 * Passes the given has-children formatter to the shared formatters module and returns its result,
 * throwing NullPointerException when the module returns null.
 */
package sns.profile.view.formatter;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class HasChildrenFormatterProvider implements Factory {
    public static SnsHasChildrenFormatter provideHasChildrenFormatter(
            SnsHasChildrenFormatter newFormatter) {
        return (SnsHasChildrenFormatter) Preconditions.checkNotNull(SnsProfileFormattersModule.INSTANCE.hasChildrenFormatter(newFormatter));
    }
}
