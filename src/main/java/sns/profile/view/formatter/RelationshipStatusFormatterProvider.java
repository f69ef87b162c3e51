package sns.profile.view.formatter;

import unnamed.NonNullChecker;
import unnamed.Factory;

public abstract class RelationshipStatusFormatterProvider implements Factory {
    /**
     * Runs the given formatter through the module's relationshipStatusFormatter, then checks the
     * result with checkNotNull.
     */
    public static SnsRelationshipStatusFormatter provideRelationshipStatusFormatter(
            SnsRelationshipStatusFormatter newFormatter) {
        return (SnsRelationshipStatusFormatter) NonNullChecker.checkNotNull(SnsProfileFormattersModule.INSTANCE.relationshipStatusFormatter(newFormatter));
    }
}
