/*
 * Passes the given relationship status formatter to the shared formatters module and returns its
 * result, throwing NullPointerException if the module returns null.
 */
package sns.profile.view.formatter;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class RelationshipStatusFormatterProvider implements Factory {
    public static SnsRelationshipStatusFormatter provideRelationshipStatusFormatter(
            SnsRelationshipStatusFormatter newFormatter) {
        return (SnsRelationshipStatusFormatter) Preconditions.checkNotNull(SnsProfileFormattersModule.INSTANCE.relationshipStatusFormatter(newFormatter));
    }
}
