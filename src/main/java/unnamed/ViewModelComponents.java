/*
 * Creates one SharedState and a RootViewTracker built over that same instance, and exposes both as
 * fields.
 */
package unnamed;

public final class ViewModelComponents {
  public final SharedState sharedState;
  public final RootViewTracker dependentState;

  public ViewModelComponents() {
    sharedState = new SharedState();
    dependentState = new RootViewTracker(sharedState);
  }
}
