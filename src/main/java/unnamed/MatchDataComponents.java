/*
 * Returns the builder supplied by TmgMatchDataComponent.Companion.fromBuilder.
 */
package unnamed;

import io.wondrous.sns.match.data.tmg.TmgMatchDataComponent;

public abstract class MatchDataComponents {
  public static TmgMatchDataComponent.Builder builder() {
    return TmgMatchDataComponent.Companion.fromBuilder();
  }
}
